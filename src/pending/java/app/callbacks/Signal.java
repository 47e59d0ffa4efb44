package app.callbacks;

import core.FunctionMarker;

/**
 * Has no members of its own; the only supertype is FunctionMarker.
 */
public interface Signal extends FunctionMarker {
}
