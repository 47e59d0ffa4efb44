/*
 * Wraps a producer function as the source behind the owner Lazy. Each result is cast, so a
 * producer returning a non-owner fails with ClassCastException.
 */
package app.specialinstruction;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeletedInstructionErrorDialog$OwnerLambda extends Lambda implements Function0 {
    final Function0 ownerProducer;

    public DeletedInstructionErrorDialog$OwnerLambda(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) ownerProducer.invoke();
    }
}
