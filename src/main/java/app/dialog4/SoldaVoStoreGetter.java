/*
 * Returns the ViewModelStore of the owner held in the shared Lazy, so view models fetched through
 * it are kept by that owner, which is the parent fragment in SoldaVoDialog2.
 */
package app.dialog4;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SoldaVoStoreGetter extends Lambda implements Function0 {
    final Lazy ownerLazy;

    public SoldaVoStoreGetter(Lazy ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = ((androidx.lifecycle.ViewModelStoreOwner) ownerLazy.getValue()).getViewModelStore();
        // A null store fails here rather than deeper in the view model lookup.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }
}
