package app.callbacks;

import kotlin.Function;

/**
 * Has no methods of its own; its only supertype is Function.
 */
public interface Request2 extends Function {
}
