package app.callbacks;

import kotlin.Function;

/**
 * Adds no methods; implementers need only satisfy Function.
 */
public interface Step extends Function {
}
