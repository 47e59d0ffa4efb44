package app.callbacks;

import core.FunctionMarker;

/**
 * Declares nothing beyond FunctionMarker, so implementing it needs no methods.
 */
public interface Message2 extends FunctionMarker {
}
