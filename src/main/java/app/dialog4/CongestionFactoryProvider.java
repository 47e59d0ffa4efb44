/*
 * Supplies the view model factory for CongestionDialog: the shared owner's default factory when
 * the owner provides one, otherwise the default factory of the fragment passed in.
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

public final class CongestionFactoryProvider extends Lambda implements Function0 {

    final Lazy ownerLazy;
    final Fragment fragment;

    public CongestionFactoryProvider(Fragment fragment0d, Lazy lazy) {
        super(0);
        fragment = fragment0d;
        ownerLazy = lazy;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // Reading the lazy may be the first lookup of the parent fragment.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerLazy.getValue();
        HasDefaultViewModelProviderFactory hasDefaultOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        ViewModelProvider.Factory defaultFactory = hasDefaultOwner != null ? hasDefaultOwner.getDefaultViewModelProviderFactory() : null;
        // Example: an owner that is only a ViewModelStoreOwner makes defaultFactory null, so the
        // fragment's factory is used.
        ViewModelProvider.Factory factory = defaultFactory != null ? defaultFactory : fragment.getDefaultViewModelProviderFactory();
        // Fails fast if the chosen factory is still null.
        Intrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie…tViewModelProviderFactory");
        return factory;
    }
}
