/*
 * Base fragment that ties a Hilt fragment component into the fragment lifecycle. On attach it
 * wraps the host context through FragmentComponentManager once. On the first attach only, it
 * passes this fragment, cast to ScheduleListFragment, to the generated component through its
 * OnSortSelectedListener interface. The component manager is created lazily and then reused.
 * getContext, the layout inflater and the default ViewModel factory are all routed through
 * component-aware wrappers.
 */
package biz.sysazo.fleet.app.schedule.top.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.schedule.list.OnSortSelectedListener;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseFragment extends Fragment
        implements GeneratedComponentManager {
    // Context wrapper created by the component manager.
    private ContextWrapper contextWrapper;

    /**
     * volatile so that the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Read from FragmentGetContextFix when the wrapper is made; it decides whether getContext
     * still answers while the fragment has no host context.
     */
    private boolean disableContextWrapper;

    /**
     * Set before the component call, so a second onAttach does not repeat it.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A fragment re-attached to a different activity would keep a wrapper bound to the old
        // one; this check rejects that case with the given message.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        injectOnce();
    }

    /** @param contentLayoutId Content layout id to be passed to {@link Fragment}. */
    HiltBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /** Creates the {@link ContextWrapper} returned by this Fragment, once. */
    private void initContextWrapper() {
        if (contextWrapper == null) {
            // super.getContext is used because this class's own getContext returns the wrapper
            // being built.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableContextWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** Returns the component manager, creating it on first use. */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            // Double-checked locking: the lock is taken only while no manager exists, and the
            // second null test stops two racing threads from each creating one.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this fragment on the first call only.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((OnSortSelectedListener) generatedComponent())
                    .onSortSelected(((ScheduleListFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    // Returns null while detached, unless the get-context fix is disabled.
    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableContextWrapper) {
            return null;
        }
        // Repeated here so that a call made before onAttach's own setup still gets a wrapper.
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's default factory through Hilt's DefaultViewModelFactories rather
        // than replacing it.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into a component context wrapper gives views inflated by this
        // fragment that wrapper as their context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
