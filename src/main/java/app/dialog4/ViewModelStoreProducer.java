/*
 * Supplies the ViewModelStore that holds the view model, taken from the owner resolved through the
 * shared lazy. The first call here triggers owner resolution, and for DefinedRegulationDialog that
 * means requireParentFragment.
 */
package app.dialog4;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelStoreProducer implements Function0<ViewModelStore> {
	final Lazy ownerDelegate;

	public ViewModelStoreProducer(Lazy ownerDelegate) {
		super();
		this.ownerDelegate = ownerDelegate;
	}

	@Override
	public ViewModelStore invoke() {
		ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerDelegate.getValue();
		var viewModelStore = owner.getViewModelStore();
		// A null store from the owner throws here instead of reaching the view model lazy.
		Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
		return viewModelStore;
	}

}
