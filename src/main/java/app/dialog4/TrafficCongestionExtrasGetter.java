/*
 * Builds the CreationExtras for TrafficCongestionDialog's shared view model. It falls back from a
 * non-null producer result to the owner's default extras and finally to CreationExtras.Empty, so
 * it never returns null.
 */
package app.dialog4;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;

import kotlin.jvm.internal.Lambda;

public final class TrafficCongestionExtrasGetter extends Lambda implements Function0 {
    final Function0 extrasProducer;
    /**
     * Shared with the store and factory getters; the first of them to read it triggers the parent
     * lookup.
     */
    final Lazy ownerLazy;

    public TrafficCongestionExtrasGetter(Function0 extrasProducer, Lazy ownerLazy) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 producer = extrasProducer;
        CreationExtras extras;
        // The dialog passes a null producer, so this block is skipped and the extras come from the
        // owner.
        if (producer != null) {
            extras = (CreationExtras) producer.invoke();
            if (extras != null) {
                return extras;
            }
        }
        ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerLazy.getValue();
        HasDefaultViewModelProviderFactory hasDefault;
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            hasDefault = (HasDefaultViewModelProviderFactory) owner;
        } else {
            hasDefault = null;
        }
        if (hasDefault != null) {
            extras = hasDefault.getDefaultViewModelCreationExtras();
        } else {
            extras = null;
        }
        // Covers an owner without HasDefaultViewModelProviderFactory as well as one that returns
        // null extras.
        if (extras == null) {
            extras = CreationExtras.Empty.INSTANCE;
        }
        return extras;
    }
}
