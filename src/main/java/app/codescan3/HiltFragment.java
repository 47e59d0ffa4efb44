/*
 * Base fragment that connects a LimitedWhileDrivingFragment to Hilt. On attach it wraps the host
 * context and then injects itself once through the generated component. That component comes from
 * a FragmentComponentManager built lazily and kept for the fragment's life, so injectIfNeeded
 * depends on getComponentManager. getContext, onGetLayoutInflater and the default view model
 * factory all hand out Hilt-aware wrappers. Both onAttach overloads call ensureContext before
 * injectIfNeeded, so the wrapper exists before any injected code can ask for a context.
 */
package app.codescan3;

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

public abstract class HiltFragment extends LimitedWhileDrivingFragment implements GeneratedComponentManager {
    /**
     * volatile so that the unlocked null check in getComponentManager sees a fully built manager
     * that another thread published.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * Holds the FragmentGetContextFix result taken when the wrapper is built; getContext reads it
     * once the host context is gone.
     */
    private boolean contextAttached;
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
        ContextWrapper contextWrapper = this.contextWrapper;
        // A fragment attached again to a different activity would keep a wrapper around the old
        // one. This throws unless the wrapper is still null (first attach) or still resolves to
        // the same activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        injectIfNeeded();
    }

    HiltFragment(int layoutId) {
        super(layoutId);
    }

    /**
     * Builds the wrapper only once, so every later attach keeps the first wrapper, and the check
     * in onAttach(Activity) compares against it.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the common path skips the lock, and the second check stops two
        // threads from each creating a manager.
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
     * Creates the component manager for this fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this fragment the first time it is attached.
     */
    protected void injectIfNeeded() {
        // Both onAttach overloads can run for one attach, and this guard keeps injection to a
        // single call.
        if (!injected) {
            injected = true;
            ((CustomFieldActivityInjector) generatedComponent()).injectActivity((CustomFieldFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null only while detached and with the flag false; otherwise the wrapper is
        // returned, created here if needed, even after detach.
        if (super.getContext() == null && !contextAttached) {
            return null;
        }
        ensureContext();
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
        // Cloning the inflater with a wrapped context lets views inflated for this fragment reach
        // the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
