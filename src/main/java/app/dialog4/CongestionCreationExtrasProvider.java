/*
 * Supplies the creation extras for CongestionDialog's lazily created view model. An upstream
 * supplier wins when it yields non-null extras; otherwise the extras come from the shared owner's
 * defaults, and failing that an empty set is returned, so the result is never null.
 */
package app.dialog4;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CongestionCreationExtrasProvider extends Lambda implements Function0 {

    final Function0 parentProvider;
    final Lazy ownerLazy;

    public CongestionCreationExtrasProvider(Function0 parentProvider, Lazy ownerLazy) {
        super(0);
        this.parentProvider = parentProvider;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 provider = this.parentProvider;
        CreationExtras creationExtras;
        // A null supplier and a null result both fall through; CongestionDialog passes null, so it
        // always takes the owner path.
        if (provider != null) {
            creationExtras = (CreationExtras) provider.invoke();
            if (creationExtras != null) {
                return creationExtras;
            }
        }

        // Reading the lazy may be what first resolves the parent fragment.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
        HasDefaultViewModelProviderFactory hasDefaultOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        creationExtras = hasDefaultOwner != null ? hasDefaultOwner.getDefaultViewModelCreationExtras() : null;
        return creationExtras != null ? creationExtras : CreationExtras.Empty.INSTANCE;
    }
}
