/*
 * Returns the view model store of the lazily resolved owner. The view model is kept in and looked
 * up from this store, so whose store it is decides which fragments share the instance. This throws
 * if the owner returns a null store.
 */
package app.dialog4;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefinedRegulationDialog2ViewModelStoreProvider extends Lambda implements Function0 {
    final Lazy owner;

    public DefinedRegulationDialog2ViewModelStoreProvider(Lazy owner) {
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
