package app.dialog;

import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Forwards to the wrapped producer. A result that is not a ViewModelStoreOwner makes the cast
 * throw.
 */
public final class StoreOwnerSupplier extends pq.s_2 implements oq.a_2 {
    final oq.a_2 ownerProducer;

    public StoreOwnerSupplier(oq.a_2 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModelStoreOwner a() {
        return (ViewModelStoreOwner) this.ownerProducer.a();
    }
}
