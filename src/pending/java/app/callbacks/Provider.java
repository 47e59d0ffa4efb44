package app.callbacks;

import core.FunctionMarker;

/**
 * Supplies one value on demand from no arguments, returned as Object.
 */
public interface Provider extends FunctionMarker {
    Object get();
}
