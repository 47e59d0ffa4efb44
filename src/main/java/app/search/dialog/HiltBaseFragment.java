package app.search.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base dialog fragment that injects its dependencies when attached.
 */
public abstract class HiltBaseFragment extends DialogFragment
        implements dagger.hilt.internal.GeneratedComponentManager {

    // Context wrapper created from the base context.
    private ContextWrapper componentContext;

    // Lazily created component manager.
    private volatile FragmentComponentManager componentManager;

    // Flag read from the base context in initContext().
    private boolean contextChecked;

    private final Object componentLock = new Object();

    /**
     * Both onAttach overloads run during one attach, so this flag keeps injection to a single call
     * per instance.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectInternal();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivityContext = this.componentContext;
        // The condition holds only before the first wrap, or when d returns this same activity for
        // the existing wrapper. componentContext is never rebuilt, so reattaching to another
        // activity would keep the old wrapper.
        dagger.hilt.internal.Preconditions.checkState(
                wrappedActivityContext == null
                        || FragmentComponentManager.findActivity(wrappedActivityContext)
                        == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        injectInternal();
    }

    HiltBaseFragment() {
    }

    /**
     * Lazily creates the context wrapper around the base context.
     */
    private void initContext() {
        // Built once per instance. Later attaches and getContext calls reuse it.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(
                    super.getContext(), /*fragment=*/ this);
            contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Returns the component manager, creating it on first use.
     */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking. The volatile field lets the unsynchronized read see only a fully
        // built manager.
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
     * Creates the component manager. This method can be overridden by subclasses.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects this fragment only once.
    protected void injectInternal() {
        if (!injected) {
            injected = true;
            ((SearchDialogInjector) generatedComponent()).inject((SearchingDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null while detached, unless enabled by the flag read in initContext().
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initContext();
        return componentContext;
    }

    /**
     * Wraps the default view model provider factory.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the inflater cloned into the component context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater is cloned so that views inflated by this fragment use the component
        // context.
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(baseInflater, /*fragment=*/ this));
    }

}
