/*
 * Callback contract that combines four arguments into one result, as a Function subtype.
 */
package app.callbacks;

import kotlin.Function;

public interface Quaternary extends Function {
    Object combine(Object obj, Object obj2, Object obj3, Object obj4);
}
