package app.fragment2;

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
 * Base fragment that sets up Hilt injection, a Hilt-wrapped context, and Hilt's ViewModel factory.
 */
public abstract class HiltBaseFragment extends LimitedWhileDrivingFragment implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    private boolean contextAvailable;
    private volatile FragmentComponentManager componentManager;
    /**
     * Guards lazy creation of componentManager.
     */
    private final Object componentLock = new Object();
    private boolean injected = false;

    HiltBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * 生成されたコンポーネントを使って、このフラグメントへの注入を一度だけ行う。
     */
    protected void inject() {
        // Both onAttach overloads call inject, so this flag keeps injection to one run. This
        // instance must be a MapSpotDetailSinglePageFragment, or the cast throws ClassCastException.
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent())
                    .inject((MapSpotDetailSinglePageFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = contextWrapper;
        // The context wrapper is created once. Reattaching to a different activity would leave it
        // pointing at the old one, so that case fails here.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");

        initContext();
        inject();
    }

    private void initContext() {
        // Only the first attach creates the wrapper; later calls reuse it.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // contextAvailable is true only when the get-context fix is disabled. In that case
            // getContext keeps returning the wrapper after detach.
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking is fine here because the field is volatile.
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
     * Creates the component manager that generates and holds references to Fragment components.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // super.getContext() is null while the fragment is not attached; return null then
        // unless contextAvailable is set.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        // Reached while attached, or after detach when contextAvailable is set. In the second case
        // the wrapper from the first attach is returned.
        initContext();
        return contextWrapper;
    }

    // Wraps the default factory with Hilt's ViewModel factory.
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Clones the inflater with a context wrapped for Hilt.
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        return defaultInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(defaultInflater, this));
    }
}
