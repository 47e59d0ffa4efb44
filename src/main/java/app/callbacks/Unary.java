package app.callbacks;

import kotlin.Function;

/**
 * Maps one argument to one result; both are typed as plain Object.
 */
public interface Unary extends Function {
    Object apply(Object obj);
}
