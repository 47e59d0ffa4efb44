package app.callbacks;

import core.FunctionMarker;

/**
 * Declares no methods of its own; its only contract comes from FunctionMarker.
 */
public interface Handler2 extends FunctionMarker {
}
