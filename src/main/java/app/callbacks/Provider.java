/*
 * Callback contract that takes no arguments and supplies a value from get.
 */
package app.callbacks;

import kotlin.Function;

public interface Provider extends Function {
    Object get();
}
