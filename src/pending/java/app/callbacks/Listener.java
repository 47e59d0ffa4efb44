package app.callbacks;

import core.FunctionMarker;

/**
 * An empty interface: it adds nothing beyond the FunctionMarker supertype.
 */
public interface Listener extends FunctionMarker {
}
