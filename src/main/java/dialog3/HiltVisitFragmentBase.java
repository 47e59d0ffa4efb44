/*
 * Hilt base for DeliveryNumberSelectDialogFragment. Attaching creates the context wrapper once and
 * then calls onDeliveryNumberSelected with this fragment on the generated component, viewed as a
 * DeliveryNumberSelectListener; the injected flag limits that to the first attach. The component
 * manager is created lazily under a lock. getContext, the view model factory and the layout
 * inflater route through the component.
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

public abstract class HiltVisitFragmentBase extends DialogFragment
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
		// A second attach under a different activity makes checkState throw IllegalStateException.
		if (wrappedActivity != null && FragmentComponentManager.findActivity(wrappedActivity) != activity) {
			sameActivity = false;
		}
		dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! "
				+ "Hilt Fragments should not be retained.");
		initializeComponentContext();
		inject();
	}

	HiltVisitFragmentBase() {
	}

	/**
	 * Reading the flag alongside the wrapper fixes getContext's behaviour from the first attach
	 * on.
	 */
	private void initializeComponentContext() {
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	public final FragmentComponentManager getComponentManager() {
		// Double-checked: the volatile read skips the lock once the manager exists.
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
		// Flag set first, so the call is made once even if it throws.
		if (!injected) {
			injected = true;
			DeliveryNumberSelectListener injector = ((DeliveryNumberSelectListener) generatedComponent());
			// Throws ClassCastException unless this is a DeliveryNumberSelectDialogFragment.
			DeliveryNumberSelectDialogFragment fragment = (DeliveryNumberSelectDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
			injector.onDeliveryNumberSelected(fragment);
		}
	}

	@Override
	public Context getContext() {
		// Null while detached, unless the fix is disabled, when the earlier wrapper is returned.
		if (super.getContext() == null && !disableGetContextFix) {
			return null;
		}
		initializeComponentContext();
		return componentContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Views inflated here get a context tied to this fragment's component.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}
}
