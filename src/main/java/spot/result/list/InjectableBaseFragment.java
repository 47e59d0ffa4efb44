/*
 * Gives ZalviRenRecyclerListFragment its Hilt injection on top of LimitedWhileDrivingFragment.
 * Each attach first makes sure a component-aware context exists, then casts the generated
 * component to ZalviRenStationListComponent and injects this instance. The component manager is
 * created under a lock on first use. getContext, the layout inflater and the default ViewModel
 * factory are replaced with component-aware versions that the subclass sees.
 */
package spot.result.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Injection base for ZalviRenRecyclerListFragment, built on LimitedWhileDrivingFragment. It
 * wraps the context on first attach and injects once per instance.
 */
public abstract class InjectableBaseFragment extends LimitedWhileDrivingFragment implements dagger.hilt.internal.GeneratedComponentManager {
    InjectableBaseFragment(int layoutResId) {
        // Hands the layout resource to LimitedWhileDrivingFragment.
        super(layoutResId);
    }

    /**
     * volatile so the double-checked creation in getComponentManager publishes a complete manager
     * across threads.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set once the injection is first attempted and never cleared, so a second onAttach call does
     * not inject again.
     */
    private boolean injectionDone = false;

    /**
     * Created by the first initContext and kept. Its activity is what onAttach(Activity) compares
     * against.
     */
    private ContextWrapper componentContext;

    /**
     * When true, getContext still returns the wrapper after super.getContext() is null.
     */
    private boolean fromHiltContext;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, when there is no wrapper yet. It fails if a later attach
        // comes from another activity.
        dagger.hilt.internal.Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
    }

    private void initContext() {
        if (componentContext == null) {
            // Only the first attach's host context is wrapped. Later calls reuse it.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fromHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // The unlocked null check skips synchronization after creation. The locked re-check stops
        // two racing threads from creating two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }


    /**
     * Subclasses may return a different manager. getComponentManager calls this at most once.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }


    protected void inject() {
        if (!injectionDone) {
            // Flagged before the cast, so a failed cast or injection is not retried.
            injectionDone = true;
            ZalviRenStationListComponent component =
                    ((ZalviRenStationListComponent) generatedComponent());
            // Requires the result of dagger.hilt.internal.UnsafeCasts.unsafeCast(this) to be a ZalviRenRecyclerListFragment; any
            // other subclass fails this cast.
            ZalviRenRecyclerListFragment zalviRenRecyclerListFragment = ((ZalviRenRecyclerListFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
            component.injectZalviRenRecyclerListFragment(zalviRenRecyclerListFragment);
        }
    }

    @Override
    public Context getContext() {
        // Returns null when the host context is gone and fromHiltContext is false. Otherwise it
        // builds the wrapper if needed and returns it.
        if (super.getContext() == null && !fromHiltContext) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels are created through Hilt's fragment factory, which delegates to the inherited
        // default.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater is bound to a wrapper around the inflater, so views inflated for
        // this fragment get the component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
