/*
 * Returns the ViewModelStore of the owner held by the shared Lazy, which is where the view model
 * instance is kept and looked up.
 */
package app.specialinstruction;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeletedInstructionErrorDialog$StoreLambda extends Lambda implements Function0 {
    final Lazy ownerLazy;

    public DeletedInstructionErrorDialog$StoreLambda(Lazy ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerLazy.getValue()).getViewModelStore();
        // Kotlin null check: a null store throws here instead of being handed to the view model
        // lazy.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }
}
