/*
 * Base fragment that wires Hilt injection into the map spot-detail fragment. On attach it wraps
 * the host context in a component-aware wrapper, then injects members once through
 * FragmentInjector. getContext and the layout inflater both expose that wrapper. The component
 * manager is created lazily and shared, and the view model factory is wrapped so Hilt can supply
 * view models.
 */
package app.spotdetail.ui;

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

public abstract class BaseSpotDetailFragment extends Fragment implements GeneratedComponentManager {

    private ContextWrapper contextWrapper;
    private boolean contextReady;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    BaseSpotDetailFragment(int layoutId) {
        super(layoutId);
    }

    private void initContext() {
        // The wrapper is built only once, and later calls keep the first one. contextReady is set
        // alongside it from the Hilt flag, and getContext reads it after detach.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking. The volatile field lets threads skip the lock once the manager
        // is set, and the second check under the lock keeps a single manager when two threads
        // race.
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
            // The flag is set before injecting, so a second onAttach or a nested call never
            // injects twice.
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            MapSpotDetailContentFragment fragment;
            // The object from UnsafeCasts.unsafeCast(this) must be a MapSpotDetailContentFragment, or the cast
            // throws.
            fragment = (MapSpotDetailContentFragment) UnsafeCasts.unsafeCast(this);
            injector.injectMembers(fragment);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with the wrapper makes views inflated by this fragment see the
        // Hilt-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails when the fragment is attached to a different activity than the one its wrapper was
        // built for, as happens with a retained fragment.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        );
        initContext();
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Before the first attach this returns null. After detach, when super has no context, the
        // old wrapper is returned only if contextReady was set, and otherwise null.
        if (super.getContext() == null && !contextReady) {
            return null;
        } else {
            initContext();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
