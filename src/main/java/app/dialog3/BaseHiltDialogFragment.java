/*
 * Hooks a dialog fragment into Hilt by hand. On attach it wraps the host context in a Hilt context
 * wrapper and injects itself once per instance, using the component from a lazily created
 * FragmentComponentManager. getContext and onGetLayoutInflater hand out that wrapper, so views and
 * view models resolve from the same component. Injection always casts the component to
 * RegisterDialogInjector and this to RegisterDialogFragment, so a subclass must be a
 * RegisterDialogFragment for the casts to succeed.
 */
package app.dialog3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseHiltDialogFragment extends DialogFragment implements dagger.hilt.internal.GeneratedComponentManager {

	/**
	 * Created on the first componentManager() call under double-checked locking; volatile makes
	 * the finished instance visible to other threads.
	 */
	private volatile FragmentComponentManager componentManager;
	private final Object componentLock = new Object();
	/**
	 * Guards injectOnce so that a second onAttach, from either overload, does not inject again.
	 */
	private boolean injected = false;

	/**
	 * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled for the attaching context; when
	 * true, getContext keeps returning the wrapper after the fragment detaches.
	 */
	private boolean contextReady;

	private ContextWrapper contextWrapper;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ensureContextWrapper();
		injectOnce();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A wrapper already built for a different activity means the instance was reattached
		// elsewhere, and checkState then throws with the message below.
		boolean c = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
		dagger.hilt.internal.Preconditions.checkState(
				c,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained."
		);
		ensureContextWrapper();
		injectOnce();
	}
	BaseHiltDialogFragment(){}
	private void ensureContextWrapper(){
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(),this);
			contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	public final FragmentComponentManager componentManager() {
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

	protected void injectOnce(){
		if (!injected) {
			injected = true;
			RegisterDialogInjector injector = (RegisterDialogInjector)generatedComponent();
			RegisterDialogFragment fragment = (RegisterDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
			injector.injectRegisterDialogFragment(fragment);
		}
	}
	@Override
	public Context getContext() {
		// Before the first attach both conditions hold, so null is returned instead of a wrapper
		// around a null base context.
		if (super.getContext() == null && !contextReady) {
			return null;
		}
		ensureContextWrapper();
		return contextWrapper;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
				this,
				super.getDefaultViewModelProviderFactory()
		);
	}
	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}
	/**
	 * Clones the inflater onto a Hilt wrapper so views inflated for this dialog can reach the
	 * fragment's component.
	 */
	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		return layoutInflater.cloneInContext(
				FragmentComponentManager.createContextWrapper(layoutInflater, this)
		);
	}

}
