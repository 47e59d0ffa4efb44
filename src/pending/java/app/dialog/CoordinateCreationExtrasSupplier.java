package app.dialog;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Picks creation extras in order: the producer's non-null result, then the owner's default extras,
 * then k1.a_2.a_3.b.
 */
public final class CoordinateCreationExtrasSupplier extends pq.s_2 implements oq.a_2 {
    final oq.a_2 extrasProducer;
    final cq.l_2 ownerLazy;

    public CoordinateCreationExtrasSupplier(oq.a_2 extrasProducer, cq.l_2 ownerLazy) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final k1.a_2 a() {
        oq.a_2 producer = this.extrasProducer;
        k1.a_2 extras;
        // The caller shown passes a null producer, so the owner decides.
        if (producer != null) {
            extras = (k1.a_2) producer.a();
            if (extras != null) {
                return extras;
            }
        }

        ViewModelStoreOwner owner = FragmentViewModelLazyKt.a(this.ownerLazy);
        Object candidate = owner;
        // Owners without a default factory offer no default extras.
        if (!(owner instanceof HasDefaultViewModelProviderFactory)) {
            candidate = null;
        }

        HasDefaultViewModelProviderFactory factoryOwner = (HasDefaultViewModelProviderFactory) candidate;
        if (factoryOwner != null) {
            extras = factoryOwner.getDefaultViewModelCreationExtras();
        } else {
            extras = null;
        }

        if (extras == null) {
            extras = k1.a_2.a_3.b;
        }

        return extras;
    }
}
