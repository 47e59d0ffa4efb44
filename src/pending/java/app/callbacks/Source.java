package app.callbacks;

import core.FunctionMarker;

/**
 * An empty interface that only extends the FunctionMarker type.
 */
public interface Source extends FunctionMarker {
}
