/*
 * Returns the ViewModelStore of the owner held in the lazy, resolving that owner on the first
 * call. With the parent-fragment owner used by the delete dialogs, their view model is kept in the
 * parent's store.
 */
package fileupload2;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    public ViewModelStoreProvider(Lazy $ownerLazy) {
        super(0);
        this.ownerLazy = $ownerLazy;
    }

    final Lazy ownerLazy;

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }
}
