/*
 * Adapts a no-argument producer into the initializer of the lazy store owner by casting its
 * result. A producer that returns a non-owner fails with a ClassCastException on first use.
 */
package app.dialog4;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TyphoonMapRequestErrorDialogOwnerProvider extends Lambda implements Function0 {
    final Function0 ownerProducer;

    public TyphoonMapRequestErrorDialogOwnerProvider(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) ownerProducer.invoke();
    }
}
