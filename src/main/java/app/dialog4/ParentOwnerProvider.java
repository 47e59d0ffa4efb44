/*
 * Adapts SoldaVoDialog's parent-fragment supplier into a ViewModelStoreOwner supplier; the dialog
 * wraps it in a lazy so the lookup happens once.
 */
package app.dialog4;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParentOwnerProvider extends Lambda implements Function0 {
    final Function0 parentFragmentProvider;

    public ParentOwnerProvider(Function0 fragmentProvider) {
        super(0);
        parentFragmentProvider = fragmentProvider;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        // Casting fails for a non-owner result.
        return (ViewModelStoreOwner) parentFragmentProvider.invoke();
    }
}
