/*
 * Turns a parent-fragment supplier into a ViewModelStoreOwner supplier; CongestionDialog wraps it
 * in a lazy so the lookup runs once.
 */
package app.dialog4;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CongestionParentOwnerProvider extends Lambda implements Function0 {
    final Function0 parentFragmentProvider;

    public CongestionParentOwnerProvider(Function0 fragmentProvider) {
        super(0);
        parentFragmentProvider = fragmentProvider;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        // The cast fails unless the supplier returns a ViewModelStoreOwner.
        return (ViewModelStoreOwner) parentFragmentProvider.invoke();
    }
}
