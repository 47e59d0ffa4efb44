/*
 * Chooses the factory for a lazily created view model. It uses the owner's default factory when
 * the owner implements HasDefaultViewModelProviderFactory and returns one, and otherwise the given
 * fragment's own default factory. The dialogs pass their parent fragment as owner, so the parent's
 * factory normally builds the shared view model.
 */
package fileupload2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactory extends Lambda implements Function0 {
    public DefaultViewModelFactory(Fragment $fragment, Lazy $ownerLazy) {
        super(0);
        this.fragment = $fragment;
        this.ownerLazy = $ownerLazy;
    }

    final Fragment fragment;
    final Lazy ownerLazy;

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory;
        ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.ownerLazy.getValue());
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        if (factoryOwner == null || (defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory()) == null) {
            defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
        }
        // Throws a NullPointerException if neither source gave a factory, rather than returning
        // null to the view model lazy.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
