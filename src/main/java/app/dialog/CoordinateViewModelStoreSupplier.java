/*
 * Gives CoordinateDialogFragment's view model lazy the ViewModelStore of the shared owner. As a
 * result, the ModifyMapViewModel is kept in, and shared with, the parent fragment rather than the
 * dialog.
 */
package app.dialog;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public final class CoordinateViewModelStoreSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final kotlin.Lazy ownerLazy;

    public CoordinateViewModelStoreSupplier(kotlin.Lazy ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
        ViewModelStore viewModelStore = owner.getViewModelStore();
        // Throws NullPointerException if the owner returns a null store.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }
}
