/*
 * Attaches a dependency-injection component to the search fragment. It wraps the fragment context,
 * creates one FragmentComponentManager on demand, and on the first attach hands this fragment,
 * cast to RoutePeltaRiaTopFragment, to the component's onPeltaRiaSelected. The wrapped context
 * also backs getContext, the layout inflater and the default ViewModel factory.
 */
package biz.sysazo.fleet.app.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.peltaria.PeltaRiaListener;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltSearchTopFragment extends AbsPeltaRiaTopFragment implements
        GeneratedComponentManager {

    private ContextWrapper componentContext;
    private boolean contextInjected;

    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponent();
        injectComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // If the existing wrapper belongs to a different activity, attaching fails here instead of
        // keeping a stale context.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponent();
        injectComponent();
    }

    /** Creates the component context wrapper on first use. */
    private void ensureComponent() {
        // The wrapper and the context flag are set on the first call only.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // When this flag is true, getContext keeps returning the wrapper even after the base
            // context is gone.
            contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking
        if (componentManager == null) {
            // The volatile field plus the lock make concurrent first callers share one manager.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the {@code FragmentComponentManager} for this fragment.
     * @see #getComponentManager()
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects the Fragment once, when it is attached.
     */
    protected void injectComponent() {
        // Repeated attaches do not hand the fragment over a second time.
        if (!injected) {
            injected = true;
            ((PeltaRiaListener) generatedComponent())
                    .onPeltaRiaSelected((RoutePeltaRiaTopFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /** The ContextWrapper for this FragmentComponentManager. */
    @Override
    public Context getContext() {
        // Example: after detach the base context is null. With the flag false this returns null;
        // with it true it returns the stored wrapper.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureComponent();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory, so ViewModelProvider(this) in subclasses gets its view models
        // through the component.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /** The Layout Inflater is based on the component context wrapper. */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context that wraps this component instead of the plain host
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

}
