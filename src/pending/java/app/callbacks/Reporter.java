package app.callbacks;

import core.FunctionMarker;

/**
 * Declares no methods; it exists here purely as a FunctionMarker subtype.
 */
public interface Reporter extends FunctionMarker {
}
