package app.callbacks;

import kotlin.Function;

/**
 * Has no members of its own beyond the Function supertype.
 */
public interface Channel extends Function {
}
