/*
 * Supplies CreationExtras to ModifyMapDeleteDialogFragment's view model lazy, in the same way
 * CoordinateCreationExtrasSupplier does for the coordinate dialog. It shares ownerLazy with
 * ViewModelStoreSupplier and FactoryProviderSupplier, so all three work from one parent fragment.
 */
package app.dialog;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Picks creation extras in order: the producer's non-null result, then the owner's default extras,
 * then androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE.
 */
public final class CreationExtrasSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * ModifyMapDeleteDialogFragment passes null, so the first branch in invoke is skipped there.
     */
    final kotlin.jvm.functions.Function0 extrasProducer;
    final kotlin.Lazy ownerLazy;

    public CreationExtrasSupplier(kotlin.jvm.functions.Function0 extrasProducer, kotlin.Lazy ownerLazy) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final androidx.lifecycle.viewmodel.CreationExtras invoke() {
        kotlin.jvm.functions.Function0 producer = this.extrasProducer;
        androidx.lifecycle.viewmodel.CreationExtras extras;
        if (producer != null) {
            extras = (androidx.lifecycle.viewmodel.CreationExtras) producer.invoke();
            if (extras != null) {
                return extras;
            }
        }

        // The first read runs requireParentFragment through StoreOwnerSupplier and throws
        // IllegalStateException when the dialog has no parent fragment.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
        Object candidate = owner;
        // An owner that is not a HasDefaultViewModelProviderFactory yields Empty rather than an
        // error.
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
            extras = androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
        }

        return extras;
    }
}
