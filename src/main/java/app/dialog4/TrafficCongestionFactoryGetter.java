/*
 * Picks the ViewModelProvider.Factory for TrafficCongestionDialog's view model: the owner's
 * default factory when present and non-null, otherwise the default factory of the fragment passed
 * in, which is the dialog itself.
 */
package app.dialog4;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TrafficCongestionFactoryGetter extends Lambda implements Function0 {
    final Fragment fragment;
    final Lazy ownerLazy;

    public TrafficCongestionFactoryGetter(Fragment fragment, Lazy ownerLazy) {
        super(0);
        this.fragment = fragment;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerLazy.getValue();
        HasDefaultViewModelProviderFactory hasDefault;
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            hasDefault = (HasDefaultViewModelProviderFactory) owner;
        } else {
            hasDefault = null;
        }
        ViewModelProvider.Factory defaultViewModelProviderFactory;
        // Because of the ||, the owner is asked for its factory only when it implements the
        // interface; a null from the owner also falls back to the fragment.
        if (hasDefault == null || (defaultViewModelProviderFactory = hasDefault.getDefaultViewModelProviderFactory()) == null) {
            defaultViewModelProviderFactory = fragment.getDefaultViewModelProviderFactory();
        }
        // Throws if both sources gave null.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
