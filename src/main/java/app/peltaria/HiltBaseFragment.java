/*
 * Makes fragment attachment trigger Hilt field injection. Either onAttach overload first builds a
 * context wrapper around the host context, then gets the generated component from the lazily built
 * FragmentComponentManager and injects through FragmentInjector. getContext and
 * onGetLayoutInflater hand out wrapped contexts so that lookups and inflation through the fragment
 * see the Hilt component, and getDefaultViewModelProviderFactory wraps the default factory the
 * same way. The injected flag and the null checks on the wrapper and the manager keep each of
 * these steps to a single run per instance.
 */
package app.peltaria;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Fragment base that wires Hilt injection into PeltaRiaTopFragment. The component, the context
 * wrapper and injection are each created at most once per instance.
 */
public abstract class HiltBaseFragment extends LimitedWhileDrivingFragment implements GeneratedComponentManager<Object> {
    /**
     * Guards the double-checked creation in getComponentManager; componentManager is volatile so
     * that a thread skipping the lock still sees a fully built manager.
     */
    private final Object componentLock = new Object();
    private boolean contextFixDisabled;
    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;

    HiltBaseFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach to a different activity fails here, since the wrapper from the first
        // attach would still point at the old activity's context.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // This flag is read once, together with the wrapper, and decides in getContext whether
            // a detached fragment still returns a wrapper.
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!this.injected) {
            // The explicit cast means only a PeltaRiaTopFragment can be injected; any other
            // subclass throws ClassCastException here.
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((PeltaRiaTopFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // When the base context is null, this returns null unless the fix flag is disabled, in
        // which case it falls through to the existing or a newly created wrapper.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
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
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call clones the inflater into a fresh wrapper, so layouts inflated through it see
        // the Hilt component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
