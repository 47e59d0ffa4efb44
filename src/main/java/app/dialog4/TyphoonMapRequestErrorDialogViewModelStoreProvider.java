/*
 * Returns the view model store of the lazily resolved owner. The view model is kept in and looked
 * up from this store; for the error dialog that is the dialog's own store, so the instance is not
 * shared. This throws if the owner returns a null store.
 */
package app.dialog4;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TyphoonMapRequestErrorDialogViewModelStoreProvider extends Lambda implements Function0 {
    final Lazy owner;

    public TyphoonMapRequestErrorDialogViewModelStoreProvider(Lazy owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = ((androidx.lifecycle.ViewModelStoreOwner) owner.getValue()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }
}
