package app.callbacks;

import core.FunctionMarker;

/**
 * An empty FunctionMarker subtype with nothing further to implement.
 */
public interface Event extends FunctionMarker {
}
