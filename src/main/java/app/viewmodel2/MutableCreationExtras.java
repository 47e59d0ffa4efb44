/*
 * CreationExtras whose entries can be written through setValue as well as read through getValue.
 * Construction copies the entries of an initial extras object, and the no-argument form starts
 * from the EmptyCreationExtras instance.
 */
package app.viewmodel2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implementation of {@link CreationExtras}.
 *
 * {@link MutableCreationExtras} is a {@link CreationExtras} with an additional functionality to
 * map entries.
 */
public final class MutableCreationExtras extends CreationExtras {
    // === Constructors ===

    public MutableCreationExtras() {
        // Mask bit 1 tells the synthetic constructor to replace the null argument with
        // EmptyCreationExtras.INSTANCE.
        this(null, 1, null);
    }

    public MutableCreationExtras(CreationExtras initialExtras) {
        super();
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        // putAll copies the mappings at this moment; later puts on either object do not appear in
        // the other.
        this.getEntries().putAll(initialExtras.getEntries());
    }

    public MutableCreationExtras(CreationExtras initialExtras, int mask, DefaultConstructorMarker marker) {
        this(0 != (mask & 1) ? CreationExtras.EmptyCreationExtras.INSTANCE : initialExtras);
    }

    @Override
    public Object getValue(CreationExtras.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Returns null both for an absent key and for a key mapped to null.
        return this.getEntries().get(key);
    }

    public final void setValue(CreationExtras.Key key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.getEntries().put(key, value);
    }
}
