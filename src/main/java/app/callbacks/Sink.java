package app.callbacks;

import kotlin.Function;

/**
 * Declares no methods; its only contract comes from Function.
 */
public interface Sink extends Function {
}
