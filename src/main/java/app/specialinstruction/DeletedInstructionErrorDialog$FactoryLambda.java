/*
 * Picks the ViewModelProvider.Factory for the dialog's view model. It uses the owner's default
 * factory when the owner offers a non-null one; otherwise it falls back to the given fragment's
 * own default factory. It shares the owner Lazy with the store and extras lambdas, so all three
 * work from one owner, resolved on first use.
 */
package app.specialinstruction;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeletedInstructionErrorDialog$FactoryLambda extends Lambda implements Function0 {
    final Fragment fragment;
    final Lazy ownerLazy;

    public DeletedInstructionErrorDialog$FactoryLambda(Fragment fragment, Lazy ownerLazy) {
        super(0);
        this.fragment = fragment;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelStoreOwner owner = ((ViewModelStoreOwner) ownerLazy.getValue());
        HasDefaultViewModelProviderFactory factoryOwner;
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            factoryOwner = (HasDefaultViewModelProviderFactory) owner;
        } else {
            factoryOwner = null;
        }
        ViewModelProvider.Factory defaultViewModelProviderFactory;
        // Short-circuit: when factoryOwner is null, the assignment inside the condition never runs
        // and the fallback assigns instead. Either way, the variable is set before the null check
        // below.
        if (factoryOwner == null || (defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory()) == null) {
            defaultViewModelProviderFactory = fragment.getDefaultViewModelProviderFactory();
        }
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
