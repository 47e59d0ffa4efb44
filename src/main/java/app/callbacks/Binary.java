/*
 * Callback contract that combines two arguments into one result, as a kotlin Function subtype.
 */
package app.callbacks;

import kotlin.Function;

public interface Binary extends Function {
    Object combine(Object obj, Object obj2);
}
