package app.callbacks;

import core.FunctionMarker;

/**
 * Adds no methods; implementers need only satisfy FunctionMarker.
 */
public interface Step extends FunctionMarker {
}
