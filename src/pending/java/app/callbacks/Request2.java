package app.callbacks;

import core.FunctionMarker;

/**
 * Has no methods of its own; its only supertype is FunctionMarker.
 */
public interface Request2 extends FunctionMarker {
}
