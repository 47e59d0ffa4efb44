/*
 * Wraps a function that yields an object so that it yields a ViewModelStoreOwner. The result is
 * cast on each invoke. If the wrapped function returns something that is not a store owner, invoke
 * throws ClassCastException.
 */
package biz.sysazo.fleet.app.planning.codescan;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Lambda;

public final class StoreOwnerProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    final kotlin.jvm.functions.Function0 ownerProvider;

    public StoreOwnerProvider(kotlin.jvm.functions.Function0 provider) {
        super(0);
        this.ownerProvider = provider;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) this.ownerProvider.invoke();
    }
}
