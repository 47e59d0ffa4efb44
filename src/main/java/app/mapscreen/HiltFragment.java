/*
 * Gives a TrafficMapFragment its Hilt component. On attach it wraps the host context in a
 * component-aware ContextWrapper and injects the fragment once through MapCoreInjector, using a
 * FragmentComponentManager built lazily under double-checked locking. getContext and
 * onGetLayoutInflater hand out that wrapper, so lookups and inflated views see the component.
 * getDefaultViewModelProviderFactory sends ViewModel creation through Hilt's fragment factory.
 * Before the first attach, getContext returns null because contextReady is still false.
 */
package app.mapscreen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Concrete subclasses must be TrafficMapFragment, because injectFragment casts this instance to
 * that type.
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManager {
    private final Object componentLock;
    private ContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the wrapper even after the base context has gone null.
     */
    private boolean contextReady;
    /**
     * Volatile so the unlocked first read in getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is never cleared, so attaching again to a different activity fails this
        // check.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectFragment();
    }

    HiltFragment(int layoutId) {
        super(layoutId);
        componentLock = new Object();
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            // Double-checked: only the first caller to win the lock creates the manager, and later
            // calls skip the lock.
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

    protected void injectFragment() {
        if (!injected) {
            // The flag is set before injecting, so a repeat attach or a re-entrant call skips
            // injection, and an inject that throws is not retried.
            injected = true;
            ((MapCoreInjector) generatedComponent()).inject((TrafficMapFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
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
        LayoutInflater localInflater = super.onGetLayoutInflater(bundle);
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }
}
