package app.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Uses the owner's default factory. This fragment's own factory is used only when the owner has no
 * default factory or returns null.
 */
public final class FactoryProviderSupplier extends pq.s_2 implements oq.a_2 {
    final Fragment fragment;
    final cq.l_2 ownerLazy;

    public FactoryProviderSupplier(Fragment fragment, cq.l_2 ownerLazy) {
        super(0);
        this.fragment = fragment;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelProvider.Factory a() {
        ViewModelStoreOwner owner = FragmentViewModelLazyKt.a(this.ownerLazy);
        Object factory = owner;
        // A Fragment owner implements HasDefaultViewModelProviderFactory, so the fallback applies
        // only to other owners.
        if (!(owner instanceof HasDefaultViewModelProviderFactory)) {
            factory = null;
        }

        HasDefaultViewModelProviderFactory factoryOwner = (HasDefaultViewModelProviderFactory) factory;
        if (factoryOwner != null) {
            factory = factoryOwner.getDefaultViewModelProviderFactory();
        } else {
            factory = null;
        }

        if (factory == null) {
            factory = this.fragment.getDefaultViewModelProviderFactory();
        }

        pq.r_2.f(factory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return (ViewModelProvider.Factory) factory;
    }
}
