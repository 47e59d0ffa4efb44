package app.callbacks;

import core.FunctionMarker;

/**
 * Declares no methods of its own; it only extends FunctionMarker.
 */
public interface Action extends FunctionMarker {
}
