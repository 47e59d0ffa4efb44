package app.callbacks;

import kotlin.Function;

/**
 * Declares no methods of its own; its only contract comes from Function.
 */
public interface Handler2 extends Function {
}
