/*
 * Hilt support for a fragment with a given layout. On attach it creates a context wrapper once,
 * then injects the fragment once through the generated component, which must implement
 * FragmentInjector. The component manager is created lazily under a lock and backs
 * generatedComponent. getContext and the layout inflater both hand out Hilt context wrappers tied
 * to this fragment. Each onAttach creates the wrapper first and injects afterwards.
 */
package app.search.zalviren;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Hilt base for ZalviRenListFragment. It supplies the wrapped context and runs injection
 * on attach.
 */
public abstract class HiltFragmentBase extends LimitedWhileDrivingFragment implements dagger.hilt.internal.GeneratedComponentManager {

	@Nullable
	private ContextWrapper baseContext;
	private boolean disableGetContext;

	private volatile FragmentComponentManager componentManager;
	private final Object componentLock = new Object();
	private boolean injected = false;

	HiltFragmentBase(@LayoutRes int contentLayoutId) {
		super(contentLayoutId);
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		ensureContext();
		injectIfNeeded();
	}

	@Override
	public void onAttach(@NonNull Activity activity) {
		super.onAttach(activity);
		// A fragment that is already attached must only be re-attached to the same activity.
		ContextWrapper baseContext = this.baseContext;
		dagger.hilt.internal.Preconditions.checkState(baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

		ensureContext();
		injectIfNeeded();
	}

	private void ensureContext() {
		// The wrapper and the flag are set together, only on the first call, so later calls keep
		// the wrapper from the first attach.
		if (this.baseContext == null) {
			this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			this.disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	public final FragmentComponentManager getComponentManager() {
		// Double-checked locking: the volatile field lets the fast path skip the lock once the
		// manager is set, and the second check inside the lock stops two threads from each
		// creating a manager.
		if (this.componentManager == null) {
			synchronized (this.componentLock) {
				if (this.componentManager == null) {
					this.componentManager = this.createComponentManager();
				}
			}
		}
		return this.componentManager;
	}

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	@Override
	@NonNull
	public final Object generatedComponent() {
		return this.getComponentManager().generatedComponent();
	}

	protected void injectIfNeeded() {
		if (!this.injected) {
			// The flag is set before injecting, so repeated onAttach calls inject at most once per
			// instance.
			this.injected = true;
			FragmentInjector injector = (FragmentInjector) this.generatedComponent();
			// The cast requires the concrete subclass to be ZalviRenListFragment.
			injector.inject((ZalviRenListFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
		}
	}

	@Nullable
	@Override
	public Context getContext() {
		// Before attach the underlying context is null and this returns null, unless the Hilt
		// get-context fix is disabled; in that case it falls through and returns the saved
		// wrapper.
		if (super.getContext() == null && !this.disableGetContext) {
			return null;
		}
		ensureContext();
		return this.baseContext;
	}

	@Override
	@NonNull
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@NonNull
	@Override
	public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
		LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
		// The cloned inflater carries a wrapper tied to this fragment, so views inflated through
		// it can reach the fragment's Hilt component.
		return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
	}
}
