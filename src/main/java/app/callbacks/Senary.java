/*
 * Callback contract that combines six arguments into one result, as a Function subtype.
 */
package app.callbacks;

import kotlin.Function;

public interface Senary extends Function {
    Object combine(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6);
}
