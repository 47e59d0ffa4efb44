/*
 * Supplies the CreationExtras for a lazily created view model. An extras producer wins when it is
 * present and returns non-null. Otherwise the owner is resolved from the lazy, and its default
 * extras are used if it implements HasDefaultViewModelProviderFactory, with CreationExtras.Empty
 * as the last fallback. Both dialogs that use this class pass a null producer, so they always take
 * the owner path.
 */
package fileupload2;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultCreationExtras extends Lambda implements Function0 {
    public DefaultCreationExtras(Function0 $extrasProducer, Lazy $ownerLazy) {
        super(0);
        this.extrasProducer = $extrasProducer;
        this.ownerLazy = $ownerLazy;
    }

    final Function0 extrasProducer;
    final Lazy ownerLazy;

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        CreationExtras creationExtras2;
        Function0 provider = this.extrasProducer;
        if (provider != null && (creationExtras = (CreationExtras) provider.invoke()) != null) {
            creationExtras2 = creationExtras;
        } else {
            // The owner lazy is touched only on this path, so a producer that supplies extras
            // avoids resolving the owner.
            ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.ownerLazy.getValue());
            HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
            CreationExtras creationExtras3 = factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : null;
            if (creationExtras3 == null) {
                creationExtras3 = CreationExtras.Empty.INSTANCE;
            }
            creationExtras2 = creationExtras3;
        }
        return creationExtras2;
    }
}
