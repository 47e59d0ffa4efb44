/*
 * Adds Hilt injection to a fragment. Attaching wraps the host context once, a lazily built
 * component manager supplies the component, and that component, cast to SignatureFragmentInjector,
 * injects the fragment. Each onAttach overload builds the wrapper first and then injects; the
 * injected flag limits the second step to one run per instance. The wrapped context also reaches
 * getContext, layout inflation and the view model factory.
 */
package app.signature;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link SignatureSignFragment}: wraps its context and injects it once attached.
 */
public abstract class SignatureHiltFragment extends LimitedWhileDrivingFragment implements GeneratedComponentManager {
    private final Object componentManagerLock = new Object();
    /**
     * Null until first requested; getComponentManager fills it under componentManagerLock with a
     * second null check, and volatile makes the filled value visible to other threads.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private ContextWrapper contextWrapper;
    private boolean wrapperRequired;
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // When an earlier attach already made a wrapper, that wrapper's activity must be the one
        // now attaching, or an IllegalStateException is thrown.
        Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectIfNeeded();
    }

    SignatureHiltFragment(int layoutResId) {
        super(layoutResId);
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read only when the wrapper is first made; getContext uses it to decide what to
            // return once the fragment is detached.
            wrapperRequired = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the call, so a failed injection is not retried by a later
            // attach. The unchecked cast means only a SignatureSignFragment may extend this base.
            injected = true;
            ((SignatureFragmentInjector) generatedComponent()).injectSignatureSignFragment(
                    UnsafeCasts.<SignatureSignFragment>unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // A detached fragment with the flag false gives null; otherwise the wrapper, built here if
        // needed, is returned.
        if (super.getContext() == null && !wrapperRequired) {
            return null;
        }
        this.ensureContextWrapper();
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
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
