/*
 * Base DialogFragment that brings ModifyMapDeleteDialogFragment under Hilt. The first attach
 * creates a context wrapper and records the get-context flag, then injects once through
 * ModifyMapDialogInjector. After that, getContext, the inflater and the default view model factory
 * all route through Hilt. The component manager is created once, on the first request, using
 * double-checked locking.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltModifyMapBaseFragment extends DialogFragment implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Volatile so that the unlocked first read in getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set on the first attach only. A later attach to another activity is rejected in
     * onAttach(Activity).
     */
    private ContextWrapper componentContext;
    /**
     * When true, getContext returns the wrapper even when there is no host context.
     */
    private boolean disableGetContextFix;
    /**
     * Prevents a second injection when both onAttach overloads run or the fragment attaches again.
     */
    private boolean injected = false;

    HiltModifyMapBaseFragment() {}

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock, so a racing thread does not build a second manager.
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ensureComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails when the fragment is attached to an activity other than the one behind the saved
        // wrapper.
        dagger.hilt.internal.Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentContext();
        inject();
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            // Wraps the host context once. Both onAttach overloads reach this, but only the first
            // call builds the wrapper.
            componentContext = FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void inject() {
        if (!injected) {
            // Set first, so a throwing cast below still marks this instance as injected.
            injected = true;
            // generatedComponent() must return an object implementing ModifyMapDialogInjector, and only a
            // ModifyMapDeleteDialogFragment passes the second cast. Otherwise a ClassCastException
            // is thrown.
            ModifyMapDialogInjector modifyMapDialogInjector = (ModifyMapDialogInjector) generatedComponent();
            ModifyMapDeleteDialogFragment fragment = (ModifyMapDeleteDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            modifyMapDialogInjector.injectModifyMapDeleteDialogFragment(fragment);
        }
    }

    @Override
    public Context getContext() {
        // No host context and the flag off gives null. Otherwise the saved wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation then uses a context wrapped for this fragment instead of the host's.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // This is the factory FactoryProviderSupplier falls back to when the parent offers none.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
