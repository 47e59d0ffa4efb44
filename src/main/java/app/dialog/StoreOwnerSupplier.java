/*
 * Adapts the owner producer for ModifyMapDeleteDialogFragment's owner lazy by casting its result
 * to ViewModelStoreOwner. Each invoke calls the producer again; the lazy wrapping it limits that
 * to one run.
 */
package app.dialog;

import androidx.lifecycle.ViewModelStoreOwner;

public final class StoreOwnerSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final kotlin.jvm.functions.Function0 ownerProducer;

    public StoreOwnerSupplier(kotlin.jvm.functions.Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) this.ownerProducer.invoke();
    }
}
