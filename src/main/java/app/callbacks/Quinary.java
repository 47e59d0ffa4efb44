/*
 * Callback contract that combines five arguments into one result, as a Function subtype.
 */
package app.callbacks;

import kotlin.Function;

public interface Quinary extends Function {
    Object combine(Object obj, Object obj2, Object obj3, Object obj4, Object obj5);
}
