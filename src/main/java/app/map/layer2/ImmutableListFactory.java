package app.map.layer2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class ImmutableListFactory {
    // Copies the elements into an unmodifiable list, rejecting null elements.
    public static List listOf(Object[] contents) {

        // Sized to the array. An empty array gives an empty list, and the array itself is not
        // kept.
        ArrayList list = new ArrayList(contents.length);
        for (Object x : contents) {
            Objects.requireNonNull(x);
            list.add(x);
        }
        return Collections.unmodifiableList(list);
    }
}
