/*
 * Serves as the superclass of ConfirmRegisterMatterDialog. The generated component is viewed as a
 * RegisterVisitFragmentInjector, and the injection call hands it the dialog. The onAttach
 * overloads share one wrapper and one injected flag, so whichever runs first does the work and
 * later calls reuse it. ConfirmRegisterMatterDialog takes its view model factory from the parent
 * fragment, so the factory overridden here is its fallback only.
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

/**
 * Base class that wraps the context with this fragment and injects ConfirmRegisterMatterDialog
 * once, when it is attached.
 */
public abstract class HiltDialogFragmentBase extends DialogFragment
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
		// Rejects a reattach under another activity, since the cached wrapper would still point at
		// the first one.
		if (wrappedActivity != null && FragmentComponentManager.findActivity(wrappedActivity) != activity) {
			sameActivity = false;
		}
		dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! "
				+ "Hilt Fragments should not be retained.");
		initializeComponentContext();
		inject();
	}

	HiltDialogFragmentBase() {
	}

	private void initializeComponentContext() {
		if (componentContext == null) {
			// Both values are set only while componentContext is null, that is, once per instance.
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	public final FragmentComponentManager getComponentManager() {
		// Lock-free fast path once the volatile field is set; the lock is taken only for the first
		// build.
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
	 * Runs at most once per instance; the flag is set before the call, so a failure is not
	 * retried.
	 */
	protected void inject() {
		if (!injected) {
			injected = true;
			RegisterVisitFragmentInjector injector = ((RegisterVisitFragmentInjector) generatedComponent());
			// Only ConfirmRegisterMatterDialog passes this cast; any other subclass throws
			// ClassCastException.
			ConfirmRegisterMatterDialog fragment = (ConfirmRegisterMatterDialog) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
			injector.inject(fragment);
		}
	}

	@Override
	public Context getContext() {
		// Detached fragments get null here unless the fix flag is off, in which case the earlier
		// wrapper comes back.
		if (super.getContext() == null && !disableGetContextFix) {
			return null;
		}
		initializeComponentContext();
		return componentContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Hilt's fragment factory wraps the superclass's default one.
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
