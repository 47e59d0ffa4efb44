/*
 * Chooses the view model factory for ModifyMapDeleteDialogFragment. It uses the parent owner's
 * default factory first, then the dialog's own default factory, which HiltModifyMapBaseFragment
 * wraps with Hilt's fragment factory.
 */
package app.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public final class FactoryProviderSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final Fragment fragment;
    final kotlin.Lazy ownerLazy;

    public FactoryProviderSupplier(Fragment fragment, kotlin.Lazy ownerLazy) {
        super(0);
        this.fragment = fragment;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // Sharing the lazy with ViewModelStoreSupplier and CreationExtrasSupplier means all three
        // see the same owner.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
        Object factory = owner;
        if (!(owner instanceof HasDefaultViewModelProviderFactory)) {
            factory = null;
        }

        HasDefaultViewModelProviderFactory factoryOwner = (HasDefaultViewModelProviderFactory) factory;
        if (factoryOwner != null) {
            factory = factoryOwner.getDefaultViewModelProviderFactory();
        } else {
            factory = null;
        }

        // Also covers an owner whose default factory comes back null.
        if (factory == null) {
            factory = this.fragment.getDefaultViewModelProviderFactory();
        }

        // Fails with NullPointerException only if the fallback fragment also gives null.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return (ViewModelProvider.Factory) factory;
    }
}
