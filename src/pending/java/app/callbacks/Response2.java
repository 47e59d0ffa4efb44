package app.callbacks;

import core.FunctionMarker;

/**
 * An empty interface; implementers inherit only the FunctionMarker contract.
 */
public interface Response2 extends FunctionMarker {
}
