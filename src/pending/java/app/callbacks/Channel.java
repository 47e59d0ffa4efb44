package app.callbacks;

import core.FunctionMarker;

/**
 * Has no members of its own beyond the FunctionMarker supertype.
 */
public interface Channel extends FunctionMarker {
}
