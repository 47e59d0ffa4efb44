package app.callbacks;

import core.FunctionMarker;

/**
 * Combines five arguments into a single result, all typed as Object.
 */
public interface Quinary extends FunctionMarker {
    Object combine(Object obj, Object obj2, Object obj3, Object obj4, Object obj5);
}
