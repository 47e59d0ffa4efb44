/*
 * Connects a LimitedWhileDrivingFragment to Hilt so that NormalMapFragment gets its fields
 * injected. The first attach wraps the host context and then asks the generated component, cast to
 * NormalMapInjector, to inject this fragment. The FragmentComponentManager behind
 * generatedComponent is built lazily under a lock and reused afterwards. Context lookups, layout
 * inflation and the default view model factory all go through Hilt-aware wrappers, so code
 * inflating views or reading the context sees the fragment's component.
 */
package app.normalmap2;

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

public abstract class HiltFragmentBase extends LimitedWhileDrivingFragment implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    private boolean contextAttached;
    /**
     * Read without the lock on the fast path of getComponentManager, hence volatile.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the injection call, so repeated attaches through either overload never inject
     * twice.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper localContextWrapper = this.contextWrapper;
        // Throws when this instance was already wrapped for another activity. The first attach
        // passes because the wrapper is still null.
        Preconditions.checkState(
                localContextWrapper == null || FragmentComponentManager.findActivity((Context)localContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        injectIfNeeded();
    }

    HiltFragmentBase(int i) {
        super(i);
    }

    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Both reads of super.getContext() see the host context, because onAttach calls this
            // only after super.onAttach has run.
            this.contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((NormalMapInjector)this.generatedComponent()).injectNormalMapFragment((NormalMapFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // After detach super.getContext() is null, and the existing wrapper is still returned
        // unless contextAttached is false.
        if (super.getContext() == null) {
            if (!this.contextAttached) {
                return null;
            }
        }
        this.ensureContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The Hilt factory wraps the default one and falls back to it for view models that Hilt
        // does not supply.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater base = super.onGetLayoutInflater(bundle);
        // Inflated views get a context that carries this fragment's component.
        return base.cloneInContext((Context)FragmentComponentManager.createContextWrapper(base, this));
    }
}
