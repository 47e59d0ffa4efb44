package biz.sysazo.fleet.app.planning.codescan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.m0_2;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cq.l_2;

import pq.r_2;
import pq.s_2;

/**
 * Uses the owner's default factory when the owner offers one. If the owner is not a
 * HasDefaultViewModelProviderFactory, or returns null, the given fragment's default factory is
 * used instead.
 */
public final class ViewModelFactoryProvider extends s_2 implements oq.a_2 {
    final Fragment fragment;
    final l_2 ownerLazy;

    public ViewModelFactoryProvider(Fragment fragment, l_2 lazy) {
        super(0);
        this.fragment = fragment;
        this.ownerLazy = lazy;
    }

    @Override
    public final ViewModelProvider.Factory a() {
        ViewModelStoreOwner owner = m0_2.a(this.ownerLazy);
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
                ? (HasDefaultViewModelProviderFactory) owner : null;
        ViewModelProvider.Factory defaultViewModelProviderFactory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        if (defaultViewModelProviderFactory == null) {
            defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
        }
        r_2.f(defaultViewModelProviderFactory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
