/*
 * Hilt base for RegisterVisitDialogFragment. On attach it wraps the host context with this
 * fragment, then views the generated component as a DeliveryDialogInjector and injects the
 * fragment. Injection runs once per instance, guarded by injected. The component manager is built
 * lazily and cached. getContext and onGetLayoutInflater hand out wrapped contexts, so lookups and
 * inflated views see the fragment's component.
 */
package dialog3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltDeliveryFragmentBase extends DialogFragment
		implements dagger.hilt.internal.GeneratedComponentManager {

	private ContextWrapper componentContext;
	private boolean disableGetContextFix;
	private volatile FragmentComponentManager componentManager;
	private final Object componentLock = new Object();
	private boolean injected = false;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initializeComponentContext();
		inject();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrappedActivity = componentContext;
		boolean sameActivity = true;
		// A later attach to a different activity fails checkState, which throws
		// IllegalStateException.
		if (wrappedActivity != null && FragmentComponentManager.findActivity(wrappedActivity) != activity) {
			sameActivity = false;
		}
		dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! "
				+ "Hilt Fragments should not be retained.");
		initializeComponentContext();
		inject();
	}

	HiltDeliveryFragmentBase() {
	}

	/**
	 * The wrapper is created only once and reused on later attaches, which is why
	 * onAttach(Activity) checks the activity first.
	 */
	private void initializeComponentContext() {
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	public final FragmentComponentManager getComponentManager() {
		// Double-checked locking; volatile makes the stored manager visible to other threads.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	protected void inject() {
		if (!injected) {
			injected = true;
			DeliveryDialogInjector injector = ((DeliveryDialogInjector) generatedComponent());
			// Any subclass other than RegisterVisitDialogFragment makes this assignment throw
			// ClassCastException.
			RegisterVisitDialogFragment fragment = (RegisterVisitDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
			injector.inject(fragment);
		}
	}

	@Override
	public Context getContext() {
		// With no host it returns null, unless the flag turns the fix off, in which case the
		// earlier wrapper is returned.
		if (super.getContext() == null && !disableGetContextFix) {
			return null;
		}
		initializeComponentContext();
		return componentContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the superclass factory with the one Hilt supplies for this fragment.
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}
}
