/*
 * Base dialog fragment that hooks a LogoutProgressDialog into a Hilt fragment component. Each
 * onAttach overload first wraps the host context and then injects once. Injection casts the
 * component from a lazily built FragmentComponentManager to LogoutDialogListener and passes this
 * fragment to onDialogAttached. getContext and onGetLayoutInflater return wrapped contexts so
 * lookups through them reach the fragment component. The ViewModel factory is routed through
 * Hilt's default fragment factories. The manager is built once under a lock, while contextWrapper
 * and injected are set on the first attach and then kept.
 */
package ui.logout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class BaseHiltFragment extends DialogFragment implements GeneratedComponentManager {
    /**
     * Guards the double-checked creation in getComponentManager; volatile on componentManager
     * makes the instance built under this lock visible to other threads.
     */
    private final Object componentLock = new Object();
    private volatile FragmentComponentManager componentManager;
    /**
     * Set before the listener call, so when both onAttach overloads run, only the first one
     * injects.
     */
    private boolean injected = false;
    
    private boolean contextInitialized;
    private ContextWrapper contextWrapper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Rejects reattachment to another activity: a wrapper kept from an earlier attach must
        // resolve to this same activity.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Records whether the FragmentGetContextFix flag is disabled; getContext reads it to
            // decide what to return once the fragment is detached.
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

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

    /**
     * Creates the component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Should only be called once during onAttach.
    protected void inject() {
        if (!injected) {
            injected = true;
            ((LogoutDialogListener) generatedComponent())
                    .onDialogAttached((LogoutProgressDialog) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Detached with the fix flag not disabled yields null; with the flag disabled, the wrapper
        // from the last attach keeps being returned.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The clone uses a wrapper around the inflater's own context, so views inflated for this
        // fragment resolve through its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

}
