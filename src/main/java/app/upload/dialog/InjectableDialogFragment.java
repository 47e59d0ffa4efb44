/*
 * Supplies Hilt injection for EditSaveLoadingDialog. Either onAttach overload first creates a
 * component-aware context wrapper. It then casts the lazily built component to
 * EditSaveLoadingDialogComponent and injects this fragment as an EditSaveLoadingDialog, guarded so
 * the injection runs once. Afterwards getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory return Hilt-aware objects that the subclass uses for views
 * and ViewModels.
 */
package app.upload.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class InjectableDialogFragment extends DialogFragment implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Package-private with no layout resource, so only classes in this package can extend it, and
     * the dialog content comes from onCreateDialog.
     */
    InjectableDialogFragment() {
    }

    /**
     * volatile lets the double-checked creation in getComponentManager hand a fully constructed
     * manager to any thread.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    // Once this is set to true, it will never set back to false
    private boolean injectionDone = false;

    /**
     * Set by the first initContext and never replaced. onAttach(Activity) compares its activity
     * with the one found from this wrapper.
     */
    private ContextWrapper componentContext;

    /**
     * When true, getContext returns the wrapper even once the fragment has lost its host context.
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
        // Passes on the first attach because no wrapper exists yet. A re-attach to a different
        // activity fails.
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
            // Built from the host context of the first attach only. Later attaches reuse it.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fromHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // The first read avoids locking after creation. The re-check inside the lock prevents a
        // second manager when two threads race.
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
     * Override point for a different manager. It runs at most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }


    protected void inject() {
        if (!injectionDone) {
            // Flagging before the cast means a ClassCastException or an injection failure is not
            // attempted again. It also means a second onAttach call does not inject twice.
            injectionDone = true;
            EditSaveLoadingDialogComponent component =
                    ((EditSaveLoadingDialogComponent) generatedComponent());
            // Requires the result of dagger.hilt.internal.UnsafeCasts.unsafeCast(this) to be an EditSaveLoadingDialog, or a
            // ClassCastException follows.
            EditSaveLoadingDialog editSaveLoadingDialog = ((EditSaveLoadingDialog) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
            component.injectEditSaveLoadingDialog(editSaveLoadingDialog);
        }
    }

    @Override
    public Context getContext() {
        // Returns null when there is no host context and fromHiltContext is false. Otherwise it
        // ensures the wrapper exists and returns it.
        if (super.getContext() == null && !fromHiltContext) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited default factory in Hilt's fragment factory, which uses it as the
        // delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation goes through a clone bound to a wrapper around the inflater, so inflated views
        // get the component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
