/*
 * The component manager is created lazily with double-checked locking and backs both
 * generatedComponent and injection. Each onAttach overload builds the context wrapper first and
 * injects second. getContext returns that wrapper, which stays available after detach unless the
 * flag stored in contextAttached is false. The layout inflater and the default view model factory
 * are wrapped in the same way, so inflated views and Hilt view models resolve against this
 * fragment's component.
 */
package app.zalviren;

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
 * Hilt base for ZalviRenRecyclerFragment. It wraps the context and inflater and injects through
 * ZalviRenInjector on the first attach.
 */
public abstract class ZalviRenHiltFragment extends LimitedWhileDrivingFragment implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    private boolean contextAttached;
    /**
     * volatile because getComponentManager reads it outside the lock.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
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
        // Guards against re-attaching the same instance to a different activity; on the first
        // attach the wrapper is still null and the check passes.
        Preconditions.checkState(localContextWrapper == null || FragmentComponentManager.findActivity((Context)localContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }

    ZalviRenHiltFragment(int i) {
        super(i);
    }

    /**
     * The wrapper and flag are fixed on first use, so a later attach does not replace them.
     */
    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // The second null check inside the lock stops two racing threads from each building a
        // manager.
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
        // The flag flips before injecting, so later attaches skip injection even if this one
        // throws. The cast requires a ZalviRenRecyclerFragment.
        if (!injected) {
            injected = true;
            ((ZalviRenInjector)generatedComponent()).injectZalviRenRecyclerFragment((ZalviRenRecyclerFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Null is returned only when there is no host context and contextAttached is false; in
        // every other case the wrapper is returned.
        if (super.getContext() == null) {
            if (!contextAttached) {
                return null;
            }
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models that Hilt does not provide fall back to the factory from super.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The clone carries a Hilt context wrapper, so views inflated for this fragment can be
        // injected from its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
