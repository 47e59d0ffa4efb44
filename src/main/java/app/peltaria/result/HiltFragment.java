/*
 * Wires Hilt dependency injection into a LimitedWhileDrivingFragment. On attach it wraps the host
 * context in a component context wrapper once, then injects the fragment once through the lazily
 * created component, cast to FragmentInjector. getContext and onGetLayoutInflater hand out
 * wrappers, and the default view model factory is replaced by Hilt's fragment factory. The
 * component manager is created on first use under a lock. The saved wrapper and the injected flag
 * make repeated attach calls do no extra work.
 */
package app.peltaria.result;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltFragment extends LimitedWhileDrivingFragment implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Created lazily by getComponentManager; volatile so that a thread that reads it as non-null
     * under double-checked locking also sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the inject call, so injection happens at most once even when both onAttach
     * overloads run.
     */
    private boolean injected = false;
    /**
     * Read by getContext: when true, a detached fragment still returns the wrapper instead of
     * null; it is captured from Hilt's flag on the first initialization.
     */
    private boolean canUseFallbackContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Rejects a second attach to a different activity, because initializeContext never
        // rebuilds the wrapper and the wrapper would still point at the first activity.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        injectIfNeeded();
    }

    private ContextWrapper componentContext;

    HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeContext() {
        // Builds the wrapper only once; later calls keep the first one.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            canUseFallbackContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the unlocked read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from both calling
        // createComponentManager.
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
        if (!injected) {
            // Only works when this instance is a PeltaRiaResultPagerFragment; any other subclass
            // fails the cast with ClassCastException.
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((PeltaRiaResultPagerFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Without the fallback, report no context while the fragment is detached
        if (super.getContext() == null && !canUseFallbackContext) {
            return null;
        }
        // Once attached, or with the fallback allowed, the wrapper is returned, and it is built
        // here if onAttach has not yet run.
        initializeContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory in Hilt's fragment factory so view models obtained through
        // this fragment can receive injected dependencies.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a component wrapper of the inflater itself, so views inflated
        // for this fragment get a context tied to the fragment's component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }
}
