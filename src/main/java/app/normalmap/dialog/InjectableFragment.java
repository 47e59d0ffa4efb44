/*
 * Connects SelectMapLayerDialog to its generated Hilt component. An attach first builds the
 * component-aware context, then casts the component to SelectMapLayerDialogComponent and this
 * fragment to SelectMapLayerDialog to inject it. From then on, getContext, onGetLayoutInflater and
 * the default ViewModel factory return Hilt-aware versions, so views and ViewModels the subclass
 * creates go through the component.
 */
package app.normalmap.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Injection base for SelectMapLayerDialog. It wraps the context on first attach, builds the
 * component manager lazily and injects once per instance.
 */
public abstract class InjectableFragment extends DialogFragment implements dagger.hilt.internal.GeneratedComponentManager {
    // Layout constructor
    InjectableFragment(int layoutResId) {
        // Passes the layout resource to DialogFragment so the subclass gets its content view from
        // that layout.
        super(layoutResId);
    }

    /**
     * Marked volatile so the double-checked build in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    // Once this is set to true, it will never set back to false
    private boolean injectionDone = false;

    /**
     * Built once in initContext and kept afterwards. A non-null value also shows that an attach
     * already happened, which the check in onAttach(Activity) relies on.
     */
    private ContextWrapper componentContext;

    /**
     * Holds whether the FragmentGetContextFix flag is disabled for the host context. When it is
     * true, getContext keeps returning the wrapper even after super.getContext() becomes null.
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
        // The first attach passes because componentContext is still null. A later attach fails if
        // its activity differs from the one the existing wrapper belongs to.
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
            // Only the first call builds the wrapper. Later calls keep it even if the host context
            // has changed.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fromHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // The unsynchronized read skips the lock once the manager exists. The second check under
        // the lock stops two threads from each creating a manager.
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
     * Subclasses may override this to supply another manager. getComponentManager calls it at most
     * once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }


    protected void inject() {
        if (!injectionDone) {
            // The flag is set before the cast and the injection call, so a failure there is not
            // retried on a later attach. If both onAttach overloads run, only the first injects.
            injectionDone = true;
            SelectMapLayerDialogComponent component =
                    ((SelectMapLayerDialogComponent) generatedComponent());
            // Requires the result of dagger.hilt.internal.UnsafeCasts.unsafeCast(this) to be a SelectMapLayerDialog. Any other
            // subclass throws ClassCastException here.
            SelectMapLayerDialog selectMapLayerDialog = ((SelectMapLayerDialog) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
            component.injectSelectMapLayerDialog(selectMapLayerDialog);
        }
    }

    @Override
    public Context getContext() {
        // Returns null like a plain Fragment while there is no host context, unless
        // fromHiltContext is set. Otherwise it returns the wrapper, building it first if needed.
        if (super.getContext() == null && !fromHiltContext) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Sends ViewModel creation through Hilt's fragment factory, with the inherited default
        // factory as its delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a wrapper of itself, so views inflated for this fragment see
        // the component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
