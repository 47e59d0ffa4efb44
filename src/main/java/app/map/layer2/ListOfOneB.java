/*
 * Wraps one element in an unmodifiable list; a null element throws NullPointerException.
 */
package app.map.layer2;

import java.util.List;

public abstract class ListOfOneB {
    public static List of(Object a) {
        return ImmutableListFactory.listOf(new Object[]{a});
    }
}
