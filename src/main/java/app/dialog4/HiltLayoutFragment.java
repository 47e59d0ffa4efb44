/*
 * Base dialog fragment with a content layout id that hooks itself into a Hilt component. On attach
 * it wraps its context through FragmentComponentManager, then injects itself once by passing
 * itself to the generated component's onCongestionDialogShown. getContext and onGetLayoutInflater
 * hand out the wrapped context, and the default view model factory is wrapped by Hilt's fragment
 * factory. The component manager is created lazily, and generatedComponent reads through it.
 */
package app.dialog4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base dialog fragment with a content layout that performs Hilt injection.
 */
public abstract class HiltLayoutFragment extends DialogFragment implements GeneratedComponentManager<Object> {

	/**
	 * Context wrapper created for this fragment by FragmentComponentManager.
	 */
	private ContextWrapper contextWrapper;
	/**
	 * Guards the lazy creation in getComponentManager. Because componentManager is volatile, the
	 * unlocked first check sees a fully published value.
	 */
	private final Object componentLock = new Object();
	private volatile FragmentComponentManager componentManager;

	/**
	 * When set, getContext() returns the wrapper even if the fragment has no base context.
	 */
	private boolean contextCreated;

	/**
	 * Set on the first inject call, so later onAttach calls skip injection.
	 */
	private boolean injected = false;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		injectIfNeeded();
		inject();
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		ContextWrapper wrapper = this.contextWrapper;
		// Reattaching to an activity other than the one the wrapper was built from fails here,
		// since the wrapper belongs to the first activity.
		Preconditions.checkState(wrapper == null ||
						FragmentComponentManager.findActivity(wrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments "
						+ "should not be retained.");
		injectIfNeeded();
		inject();
	}


	HiltLayoutFragment(int contentLayoutId) {
		// The layout id goes to DialogFragment, which inflates that layout as the content view.
		super(contentLayoutId);
	}


	private void injectIfNeeded() {

		// Runs once, so the wrapper stays fixed for the fragment's lifetime. contextCreated keeps
		// the FragmentGetContextFix flag for getContext.
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}


	/**
	 * Lazily creates the component manager (double-checked locking).
	 */
	public final FragmentComponentManager getComponentManager() {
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


	/**
	 * Injects this fragment once through the generated component.
	 */
	protected void inject() {
		if (!injected) {
			injected = true;
			// The component is cast to CongestionDialogListener and this fragment to
			// TrafficCongestionDialog; a subclass of any other type throws ClassCastException.
			CongestionDialogListener listener = (CongestionDialogListener) generatedComponent();
			listener.onCongestionDialogShown((TrafficCongestionDialog) UnsafeCasts.unsafeCast(this));


		}
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		LayoutInflater result = inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));

		return result;
	}


	@Override
	public Context getContext() {

		// Before attach, super.getContext is null, so null is returned unless contextCreated is
		// set. Otherwise the wrapper is built if needed and returned.
		if (super.getContext() == null && !contextCreated) {
			return null;
		}

		injectIfNeeded();
		return contextWrapper;
	}


	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Hilt's fragment factory wraps the standard default factory.
		return (DefaultViewModelFactories.getFragmentFactory(this,
				super.getDefaultViewModelProviderFactory()));
	}


	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

}
