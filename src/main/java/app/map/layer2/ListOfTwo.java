/*
 * Builds an unmodifiable two-element list in argument order; either null throws.
 */
package app.map.layer2;

import java.util.List;

public abstract class ListOfTwo {
    public static List of(Object a, Object aToo) {
        return ImmutableListFactory.listOf(new Object[]{a, aToo});
    }
}
