package app.callbacks;

import core.FunctionMarker;

/**
 * Declares no methods; its only contract comes from FunctionMarker.
 */
public interface Sink extends FunctionMarker {
}
