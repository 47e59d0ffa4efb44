package app.callbacks;

import core.FunctionMarker;

/**
 * An empty interface that inherits everything it has from FunctionMarker.
 */
public interface Task2 extends FunctionMarker {
}
