/*
 * Supplies Hilt injection for a fragment. On attach it wraps the host context in a Hilt context
 * wrapper, then gets the generated component from the lazily built component manager. It hands the
 * fragment to that component once, through MatterDetailListener.onMatterDetailBound, cast to
 * MatterDetailFragment. getContext and onGetLayoutInflater return the wrapped context, so lookups
 * and views made through this fragment see that wrapper, and ViewModels come from the Hilt
 * fragment factory. The wrapper must exist before injection, which is why each attach path builds
 * it first.
 */
package biz.sysazo.fleet.app.planning;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.matter2.MatterDetailListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * MatterDetailFragment向けにHiltの依存注入を行う基底クラスです。
 */
abstract class HiltFragmentBase extends LimitedWhileDrivingFragment
        implements GeneratedComponentManager {

    private ContextWrapper contextWrapper;
    private boolean contextFixEnabled;

    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A second attach is allowed only from the activity already behind the existing wrapper,
        // so a retained fragment reattached to a new activity fails this check.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            // HiltのContextWrapperをセットする
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: because the field is volatile, later callers can skip the lock
        // once the manager has been published.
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

    protected void injectOnce() {
        if (injected) {
            return;
        }
        // The flag is set before the cast and the call, so a repeat from the other onAttach
        // overload returns early, even if injection threw the first time.
        injected = true;
        MatterDetailListener parent = (MatterDetailListener) generatedComponent();
        parent.onMatterDetailBound((MatterDetailFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public Context getContext() {
        // When there is no host context and the flag read in ensureContextWrapper is false, this
        // returns null rather than a wrapper built around no context.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a wrapper of the base inflater, so views inflated for this
        // fragment receive the Hilt-wrapped context.
        return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

}
