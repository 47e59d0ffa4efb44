package app.callbacks;

import kotlin.Function;

/**
 * Maps one argument to one result.
 */
public interface Unary<A, R> extends Function<R> {
    R apply(A obj);
}
