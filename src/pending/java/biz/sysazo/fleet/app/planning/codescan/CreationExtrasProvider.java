package biz.sysazo.fleet.app.planning.codescan;

import androidx.fragment.app.m0_2;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import cq.l_2;

import pq.s_2;

/**
 * Extras are chosen in order: the producer's result when it is non-null, then the owner's default
 * extras, then the fallback constant. The fragment passes no producer, so the owner path always
 * applies.
 */
public final class CreationExtrasProvider extends s_2 implements oq.a_2 {
    final oq.a_2 extrasProducer;
    final l_2 ownerLazy;

    public CreationExtrasProvider(oq.a_2 provider, l_2 lazy) {
        super(0);
        this.extrasProducer = provider;
        this.ownerLazy = lazy;
    }

    @Override
    public final k1.a_2 a() {
        k1.a_2 creationExtrasInvoke;
        oq.a_2 provider = this.extrasProducer;
        if (provider != null && (creationExtrasInvoke = (k1.a_2) provider.a()) != null) {
            return creationExtrasInvoke;
        }
        ViewModelStoreOwner owner = m0_2.a(this.ownerLazy);
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
                ? (HasDefaultViewModelProviderFactory) owner : null;
        k1.a_2 defaultViewModelCreationExtras = factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : null;
        return defaultViewModelCreationExtras == null ? k1.a_2.a_3.b : defaultViewModelCreationExtras;
    }
}
