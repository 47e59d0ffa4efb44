/*
 * Hilt-style base for the edit special instruction fragment. It lazily creates one
 * FragmentComponentManager and wraps the context and layout inflater so they can reach the
 * component. The first onAttach builds the context wrapper and then injects. It does this by
 * casting generatedComponent() to EditSpecialInstructionInjector and passing itself as an
 * EditSpecialInstructionFragment. View models come from the Hilt fragment factory layered over the
 * default factory.
 */
package app.schedule.specialinstruction;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class SpecialInstructionBaseFragment extends LimitedWhileDrivingFragment implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Guards injectIfNeeded so repeated attaches inject only once.
     */
    private boolean injected;
    private ContextWrapper contextWrapper;
    /**
     * When true, getContext keeps returning the wrapper after super.getContext() has become null.
     * The value is taken from FragmentGetContextFix when the wrapper is first created.
     */
    private boolean disableGetContext;
    /**
     * Marked volatile so the unlocked first check in getComponentManager never sees a half-built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock;

    SpecialInstructionBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
        componentLock = new Object();
        injected = false;
    }

    private void createContextWrapper() {
        if (contextWrapper == null) {
            // Created only on the first attach and kept afterwards; the check in
            // onAttach(Activity) depends on it staying tied to that first activity.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again under the lock so concurrent callers that both saw null create
                // only a single manager.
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

    protected void injectIfNeeded() {
        if (injected) {
            return;
        }
        // Marked before inject so any nested call during injection returns immediately.
        injected = true;
        ((EditSpecialInstructionInjector) generatedComponent()).inject((EditSpecialInstructionFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }

    @Override
    public Context getContext() {
        // Returns null once detached, unless the fix flag is disabled; in that case the wrapper is
        // returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        createContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws with the given message if this fragment is attached again to an activity other
        // than the one its wrapper was built for.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        createContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        createContextWrapper();
        injectIfNeeded();
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a wrapped context, so views this fragment inflates can reach
        // the component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is handed to dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory, and its result is used instead.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the lazily created manager.
        return getComponentManager().generatedComponent();
    }
}
