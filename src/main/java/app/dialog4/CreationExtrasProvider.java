/*
 * Supplies creation extras for SoldaVoDialog's view model, trying in order an upstream supplier,
 * then the shared owner's default extras, then CreationExtras.Empty, so a null result never
 * reaches the view model lazy.
 */
package app.dialog4;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {

    final Function0 parentProvider;
    final Lazy ownerLazy;

    public CreationExtrasProvider(Function0 provider, Lazy lazy) {
        super(0);
        parentProvider = provider;
        ownerLazy = lazy;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        Function0 provider = parentProvider;
        // A null supplier or a null result falls through; SoldaVoDialog passes null, so its calls
        // always use the owner.
        if (provider != null && (creationExtras = (CreationExtras) provider.invoke()) != null) {
            return creationExtras;
        }
        ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerLazy.getValue();
        HasDefaultViewModelProviderFactory hasDefaultOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        CreationExtras defaultCreationExtras = hasDefaultOwner != null ? hasDefaultOwner.getDefaultViewModelCreationExtras() : null;
        // Example: an owner without HasDefaultViewModelProviderFactory yields Empty here.
        return defaultCreationExtras != null ? defaultCreationExtras : CreationExtras.Empty.INSTANCE;
    }
}
