package app.callbacks;

import core.FunctionMarker;

/**
 * It has no members; implementing it only marks the type as a FunctionMarker.
 */
public interface Observer extends FunctionMarker {
}
