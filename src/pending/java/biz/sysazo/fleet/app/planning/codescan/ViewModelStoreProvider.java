package biz.sysazo.fleet.app.planning.codescan;

import androidx.fragment.app.m0_2;
import androidx.lifecycle.ViewModelStore;

import cq.l_2;

import pq.r_2;
import pq.s_2;

/**
 * Returns the view model store of the lazily resolved owner, so view models live as long as that
 * owner.
 */
public final class ViewModelStoreProvider extends s_2 implements oq.a_2 {
    final l_2 ownerLazy;

    public ViewModelStoreProvider(l_2 lazy) {
        super(0);
        this.ownerLazy = lazy;
    }

    @Override
    public final ViewModelStore a() {
        ViewModelStore viewModelStore = m0_2.a(this.ownerLazy).getViewModelStore();
        r_2.f(viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }
}
