package app.dialog;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Supplies the owner's ViewModelStore, so view models created through it are scoped to that owner
 * rather than to the dialog.
 */
public final class CoordinateViewModelStoreSupplier extends pq.s_2 implements oq.a_2 {
    final cq.l_2 ownerLazy;

    public CoordinateViewModelStoreSupplier(cq.l_2 ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelStore a() {
        ViewModelStoreOwner owner = FragmentViewModelLazyKt.a(this.ownerLazy);
        ViewModelStore viewModelStore = owner.getViewModelStore();
        pq.r_2.f(viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }
}
