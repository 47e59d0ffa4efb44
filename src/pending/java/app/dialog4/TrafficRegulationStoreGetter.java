package app.dialog4;

import androidx.lifecycle.ViewModelStore;

import app.callbacks.Function0;

import cq.Lazy;

import pq.Intrinsics;
import pq.Lambda;

/**
 * Returns the parent's ViewModelStore, so the view model lives as long as the parent fragment
 * rather than the dialog.
 */
public final class TrafficRegulationStoreGetter extends Lambda implements Function0 {
    final Lazy ownerLazy;

    public TrafficRegulationStoreGetter(Lazy ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = androidx.fragment.app.FragmentViewModelLazyKt.a(ownerLazy).getViewModelStore();
        Intrinsics.f(viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }
}
