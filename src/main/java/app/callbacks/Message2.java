package app.callbacks;

import kotlin.Function;

/**
 * Declares nothing beyond Function, so implementing it needs no methods.
 */
public interface Message2 extends Function {
}
