/*
 * Calls the wrapped provider and casts its result to ViewModelStoreOwner; in
 * RegisterVisitSequenceDialog it initialises the lazy owner shared by the store, extras and
 * factory suppliers.
 */
package dialog3;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerProvider extends Lambda implements Function0 {
    final Function0 provider;

    public OwnerProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }

    @Override 
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) this.provider.invoke();
    }
}
