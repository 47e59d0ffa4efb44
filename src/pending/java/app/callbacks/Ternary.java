package app.callbacks;

import core.FunctionMarker;

/**
 * Combines three arguments into a single result, all typed as Object.
 */
public interface Ternary extends FunctionMarker {
    Object combine(Object obj, Object obj2, Object obj3);
}
