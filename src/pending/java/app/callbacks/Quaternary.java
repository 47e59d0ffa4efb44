package app.callbacks;

import core.FunctionMarker;

/**
 * Combines four arguments into a single result, all typed as Object.
 */
public interface Quaternary extends FunctionMarker {
    Object combine(Object obj, Object obj2, Object obj3, Object obj4);
}
