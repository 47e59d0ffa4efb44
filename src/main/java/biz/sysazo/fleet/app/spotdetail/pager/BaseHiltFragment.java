/*
 * Supplies Hilt wiring for the spot detail pager fragment. On attach it wraps the host context
 * with a fragment component context and injects the fragment once through SpotDetailPagerInjector.
 * The component manager is created lazily and shared by generatedComponent and inject. getContext
 * and the layout inflater both hand out the wrapped context, and the default view model factory is
 * routed through Hilt's fragment factory.
 */
package biz.sysazo.fleet.app.spotdetail.pager;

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

import app.spotdetail.pager.SpotDetailPagerInjector;

public abstract class BaseHiltFragment extends LimitedWhileDrivingFragment implements GeneratedComponentManager {
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean disableGetContext;
    private ContextWrapper contextWrapper;
    private boolean injected = false;

    BaseHiltFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads end with the same two steps; the injected flag keeps a second
        // call from injecting again.
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Throws IllegalStateException when the fragment is attached again to an activity other
        // than the one its stored wrapper belongs to. A first attach, with no wrapper yet, always
        // passes.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // The wrapper and the getContext flag are set only on the first call, so later attaches
        // keep the original wrapper.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets the fast path skip the lock once it is
        // set, and the second check under componentLock stops two threads from each creating a
        // manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        // The flag is set before injecting, so a later onAttach does not inject again, even if
        // this injection threw.
        if (!injected) {
            injected = true;
            SpotDetailPagerInjector entryPoint = (SpotDetailPagerInjector) generatedComponent();
            // The concrete fragment must be a SpotDetailPagerFragment; any other subclass fails
            // here with a ClassCastException.
            SpotDetailPagerFragment fragment = (SpotDetailPagerFragment) UnsafeCasts.unsafeCast(this);
            entryPoint.injectPager(fragment);
        }
    }

    @Override
    public Context getContext() {
        // While detached, the base context is null and this returns null. The exception is when
        // the flag read at first initialization has turned the fix off; then the wrapper is
        // returned instead.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
