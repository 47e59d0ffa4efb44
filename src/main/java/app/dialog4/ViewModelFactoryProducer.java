/*
 * Called by the view model lazy when the view model is first created. It resolves the owner
 * through the same lazy as the store and extras producers, so all three use one owner. The result
 * is never null.
 */
package app.dialog4;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies the owner's default factory, falling back to the fragment's own.
 */
public final class ViewModelFactoryProducer implements Function0<ViewModelProvider.Factory> {
	final Fragment fragment;
	final Lazy ownerDelegate;

	public ViewModelFactoryProducer(Fragment fragment, Lazy ownerDelegate) {
		super();
		this.fragment = fragment;
		this.ownerDelegate = ownerDelegate;
	}

	@Override
	public ViewModelProvider.Factory invoke() {
		ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerDelegate.getValue();
		// Owners that don't implement HasDefaultViewModelProviderFactory, and owners that return
		// null, both reach the fragment fallback. For example, in DefinedRegulationDialog the
		// owner is the parent fragment, so the parent's default factory is used.
		HasDefaultViewModelProviderFactory factory = (owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null);
		ViewModelProvider.Factory defaultFactory = (factory != null ?
				factory.getDefaultViewModelProviderFactory() : null);
		if (defaultFactory == null) {
			defaultFactory = fragment.getDefaultViewModelProviderFactory();
		}

		// If even the fragment's factory is null, this throws instead of returning null.
		Intrinsics.checkNotNullExpressionValue(defaultFactory,
				"(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
		return defaultFactory;
	}

}
