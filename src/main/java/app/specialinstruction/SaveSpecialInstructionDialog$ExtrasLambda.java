/*
 * Supplies the CreationExtras for the confirmation dialog's view model, checked in order. It first
 * tries the optional extras producer, then the owner's default extras when the owner has a default
 * factory, and finally CreationExtras.Empty. SaveSpecialInstructionDialog passes null as the
 * producer, so there the first branch is always skipped. The owner comes from the Lazy shared with
 * the store and factory lambdas, so they agree on one parent.
 */
package app.specialinstruction;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SaveSpecialInstructionDialog$ExtrasLambda extends Lambda implements Function0 {
    final Function0 extrasProducer;
    final Lazy ownerLazy;

    public SaveSpecialInstructionDialog$ExtrasLambda(Function0 extrasProducer, Lazy ownerLazy) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 producer = extrasProducer;
        CreationExtras extras;
        if (producer != null) {
            extras = (CreationExtras) producer.invoke();
            if (extras != null) {
                return extras;
            }
        }
        ViewModelStoreOwner owner = ((ViewModelStoreOwner) ownerLazy.getValue());
        HasDefaultViewModelProviderFactory factoryOwner;
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            factoryOwner = (HasDefaultViewModelProviderFactory) owner;
        } else {
            factoryOwner = null;
        }
        if (factoryOwner != null) {
            extras = factoryOwner.getDefaultViewModelCreationExtras();
        } else {
            extras = null;
        }
        // Covers an owner without a default factory and one returning null extras; the caller
        // never gets null.
        if (extras == null) {
            extras = CreationExtras.Empty.INSTANCE;
        }
        return extras;
    }
}
