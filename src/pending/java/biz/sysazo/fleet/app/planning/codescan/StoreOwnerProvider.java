package biz.sysazo.fleet.app.planning.codescan;

import androidx.lifecycle.ViewModelStoreOwner;

import pq.s_2;

/**
 * Casts the wrapped provider's result to ViewModelStoreOwner. A result that is not an owner throws
 * ClassCastException.
 */
public final class StoreOwnerProvider extends s_2 implements oq.a_2 {
    final oq.a_2 ownerProvider;

    public StoreOwnerProvider(oq.a_2 provider) {
        super(0);
        this.ownerProvider = provider;
    }

    @Override
    public final ViewModelStoreOwner a() {
        return (ViewModelStoreOwner) this.ownerProvider.a();
    }
}
