/*
 * Gathers non-null elements in a list, then builds a read-only set, using the empty or singleton
 * set for zero or one element.
 */
package app.inject2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SetBuilder {
    private final List elements;

    private SetBuilder(int size) {
        this.elements = new ArrayList(size);
    }

    public static SetBuilder withExpectedSize(int size) {
        return new SetBuilder(size);
    }

    public SetBuilder add(Object element) {
        // A null element throws NullPointerException here, so build never sees null.
        this.elements.add(Preconditions2.checkNotNull(element, "Set contributions cannot be null"));
        return this;
    }

    public Set build() {
        switch(this.elements.size()) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(this.elements.get(0));
            default:
                // Copying into a HashSet drops duplicates and insertion order; adding a, b, a
                // yields two elements.
                return Collections.unmodifiableSet(new HashSet(this.elements));
        }
    }
}
