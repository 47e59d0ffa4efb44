package fileupload2;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Resolves the view model store owner lazily from the given producer.
public final class ParentFragmentOwner extends Lambda implements Function0 {
    public ParentFragmentOwner(Function0 ownerProducer) {
        super(0);
        this.provider = ownerProducer;
    }

    final Function0 provider;

    @Override
    public final ViewModelStoreOwner invoke() {
        // The producer must return a ViewModelStoreOwner. Anything else fails here with a
        // ClassCastException.
        return (ViewModelStoreOwner) provider.invoke();
    }
}
