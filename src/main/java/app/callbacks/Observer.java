package app.callbacks;

import kotlin.Function;

/**
 * It has no members; implementing it only marks the type as a Function.
 */
public interface Observer extends Function {
}
