package app.callbacks;

import core.FunctionMarker;

/**
 * Combines two arguments into a single result, all typed as Object.
 */
public interface Binary extends FunctionMarker {
    Object combine(Object obj, Object obj2);
}
