/*
 * Callback contract that combines three arguments into one result, as a Function subtype.
 */
package app.callbacks;

import kotlin.Function;

public interface Ternary extends Function {
    Object combine(Object obj, Object obj2, Object obj3);
}
