/*
 * Supplies the CreationExtras used when a view model is created. A caller-given provider wins when
 * it yields a non-null value. Otherwise the owner is resolved through the shared lazy and its
 * default extras are used, and CreationExtras.Empty is the last fallback.
 */
package app.dialog4;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class CreationExtrasProducer implements Function0<CreationExtras> {
	final Function0 provider;
	final Lazy ownerDelegate;

	public CreationExtrasProducer(Function0 provider, Lazy ownerDelegate) {
		super();
		this.provider = provider;
		this.ownerDelegate = ownerDelegate;
	}

	@Override
	public CreationExtras invoke() {
		CreationExtras result = null;

		CreationExtras invoke = null;
		// A null provider skips straight to the owner's defaults; both dialogs shown here pass
		// null. Reading ownerDelegate at this point is what triggers the owner lookup.
		if (provider != null && (result = (CreationExtras) provider.invoke()) != null) {
			return result;
		} else {
			var owner = (androidx.lifecycle.ViewModelStoreOwner) ownerDelegate.getValue();
			HasDefaultViewModelProviderFactory factory = (owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null);
			if (factory != null) {
				var extras = factory.getDefaultViewModelCreationExtras();
				if (extras != null)
					invoke = extras;
			}
			// An owner that does not implement HasDefaultViewModelProviderFactory, or one that
			// returns null extras, ends here with the empty instance, so invoke never returns
			// null.
			if ((result = invoke) == null)
				result = CreationExtras.Empty.INSTANCE;

			return result;
		}
	}

}
