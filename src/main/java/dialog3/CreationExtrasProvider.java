/*
 * Supplies CreationExtras to createViewModelLazy. It uses the explicit producer's result when
 * there is one and it is non-null. Otherwise it uses the owner's default extras if the owner
 * implements HasDefaultViewModelProviderFactory, and otherwise CreationExtras.Empty. It never
 * returns null.
 */
package dialog3;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    final Function0 provider;
    final Lazy ownerLazy;

    public CreationExtrasProvider(Function0 provider, Lazy lazy) {
        super(0);
        this.provider = provider;
        this.ownerLazy = lazy;
    }

    @Override 
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        CreationExtras extras;
        Function0<? extends CreationExtras> extrasProducer = this.provider;
        // RegisterVisitSequenceDialog passes a null producer, so there this always falls through
        // to the owner's extras.
        if (extrasProducer == null || (extras = (CreationExtras) extrasProducer.invoke()) == null) {
            // getValue resolves the owner on first use, so this must only run once the owner can
            // be looked up.
            ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
            HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
            if (hasDefaultViewModelProviderFactory != null) {
                creationExtras = hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
            } else {
                creationExtras = null;
            }
            if (creationExtras == null) {
                return CreationExtras.Empty.INSTANCE;
            }
            return creationExtras;
        }
        return extras;
    }
}
