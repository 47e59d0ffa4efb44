/*
 * Supplies the view model factory for SoldaVoDialog: the shared owner's default factory if it has
 * one, else the given fragment's own default factory.
 */
package app.dialog4;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FactoryProvider extends Lambda implements Function0 {

    final Lazy ownerLazy;
    final Fragment fragment;

    public FactoryProvider(Fragment fragment0d, Lazy lazy) {
        super(0);
        fragment = fragment0d;
        ownerLazy = lazy;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // Resolving the lazy owner here may be the first parent-fragment lookup, which throws if
        // the dialog has no parent fragment.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerLazy.getValue();
        HasDefaultViewModelProviderFactory hasDefaultOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        ViewModelProvider.Factory defaultFactory = hasDefaultOwner != null ? hasDefaultOwner.getDefaultViewModelProviderFactory() : null;
        // For SoldaVoDialog the fallback is a plain DialogFragment's factory, with no Hilt
        // wrapping.
        ViewModelProvider.Factory factory = defaultFactory != null ? defaultFactory : fragment.getDefaultViewModelProviderFactory();
        // Stops with an error if no factory was found.
        Intrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie…tViewModelProviderFactory");
        return factory;
    }
}
