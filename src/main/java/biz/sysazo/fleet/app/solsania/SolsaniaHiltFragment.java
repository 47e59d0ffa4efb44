/*
 * Connects SolsaniaFragment to a Hilt fragment component: on attach it wraps the host context once
 * and injects the fragment once through SolsaniaFragmentListener. getContext, the layout inflater
 * and the default ViewModel factory all hand out Hilt-aware versions, and the component manager is
 * created lazily and shared by all callers.
 */
package biz.sysazo.fleet.app.solsania;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.solsania.state.SolsaniaFragmentListener;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of SolsaniaFragment that wires it into the Hilt component and injects it once on first
 * attach.
 */
@SuppressWarnings("deprecation")
abstract class SolsaniaHiltFragment extends Fragment implements GeneratedComponentManager {

    private ContextWrapper contextWrapper;
    private boolean disableGetContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set on first inject so repeated onAttach calls inject only once.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    /**
     * The framework's onAttach(Context) may call this overload too, so both paths go through
     * initContext and inject, each of which does its work only once.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reattaching to a different activity fails here, since the wrapper is tied to the first
        // one.
        Preconditions.checkState(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initContext();
        inject();
    }

    private void initContext() {
        if (contextWrapper == null) {
            // Built once from the first attached context; disableGetContext records whether
            // getContext keeps returning the wrapper after detach.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field gives a lock-free fast path, and the second
        // null check under the lock stops two threads from each building a manager.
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

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting; the cast to SolsaniaFragment means only that class
            // can use this base.
            injected = true;
            ((SolsaniaFragmentListener) generatedComponent())
                    .onSolsaniaFragment((SolsaniaFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null while detached, as Fragment does, unless the flag turns that behaviour off.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can supply ViewModels with their dependencies.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater's context, so views it inflates can reach this fragment's
        // component.
        ContextWrapper contextWrapper =
                FragmentComponentManager.createContextWrapper(localInflater, this);
        return localInflater.cloneInContext(contextWrapper);
    }

}
