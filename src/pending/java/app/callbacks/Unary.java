package app.callbacks;

import core.FunctionMarker;

/**
 * Maps one argument to one result; both are typed as plain Object.
 */
public interface Unary extends FunctionMarker {
    Object apply(Object obj);
}
