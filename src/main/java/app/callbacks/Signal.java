package app.callbacks;

import kotlin.Function;

/**
 * Has no members of its own; the only supertype is Function.
 */
public interface Signal extends Function {
}
