/*
 * Supplies the CreationExtras used to create the view model, trying three sources in order. First
 * it uses the explicit producer when one is given and returns non-null. Next it uses the owner's
 * default creation extras when the owner has a default factory. Otherwise it returns
 * CreationExtras.Empty. The owner is resolved lazily, only when the first source gives nothing.
 */
package biz.sysazo.fleet.app.planning.codescan;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    final kotlin.jvm.functions.Function0 extrasProducer;
    final Lazy ownerLazy;

    public CreationExtrasProvider(kotlin.jvm.functions.Function0 provider, Lazy lazy) {
        super(0);
        this.extrasProducer = provider;
        this.ownerLazy = lazy;
    }

    @Override
    public final androidx.lifecycle.viewmodel.CreationExtras invoke() {
        androidx.lifecycle.viewmodel.CreationExtras creationExtrasInvoke;
        kotlin.jvm.functions.Function0 provider = this.extrasProducer;
        // A null producer, or a producer returning null, falls through to the owner's defaults
        // instead of failing.
        if (provider != null && (creationExtrasInvoke = (androidx.lifecycle.viewmodel.CreationExtras) provider.invoke()) != null) {
            return creationExtrasInvoke;
        }
        ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.ownerLazy.getValue());
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
                ? (HasDefaultViewModelProviderFactory) owner : null;
        androidx.lifecycle.viewmodel.CreationExtras defaultViewModelCreationExtras = factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : null;
        // Never returns null. Empty is the last fallback.
        return defaultViewModelCreationExtras == null ? androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE : defaultViewModelCreationExtras;
    }
}
