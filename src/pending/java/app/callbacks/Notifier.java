package app.callbacks;

import core.FunctionMarker;

/**
 * Declares no members and only extends the FunctionMarker interface.
 */
public interface Notifier extends FunctionMarker {
}
