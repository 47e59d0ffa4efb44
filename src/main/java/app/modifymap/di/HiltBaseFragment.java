/*
 * Gives a fragment Hilt-style injection by tying its context, layout inflater and view-model
 * factory to a FragmentComponentManager, and injects the fragment once through the generated
 * component when it is attached. Both onAttach overloads make sure the wrapped context exists and
 * then call inject, which a flag keeps to a single run. The component manager is created lazily
 * under a lock and backs generatedComponent, which inject casts to FragmentInjector. Subclasses
 * must be a ModifyMapFragment, because inject casts this to that type.
 */
package app.modifymap.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBaseFragment extends LimitedWhileDrivingFragment
        implements GeneratedComponentManager {

    /**
     * Lock used only by componentManager for the one-time creation of the manager.
     */
    private final Object componentManagerLock = new Object();

    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check also sees the fully
     * built manager.
     */
    private volatile FragmentComponentManager componentManagerInstance;

    /**
     * Guards inject, since both onAttach overloads may call it on the same attach.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is created before injection so that getContext already returns the
        // component-aware context during and after inject.
        ensureContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A context created on an earlier attach must belong to the same activity; a retained
        // fragment reattached to a new activity fails this check with IllegalStateException.
        Context context = baseContext;
        Preconditions.checkState(
                context == null || FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        inject();
    }

    /**
     * Created once on the first attach or getContext call and reused afterwards, including on
     * later attaches.
     */
    private ContextWrapper baseContext;

    /**
     * Holds the result of isFragmentGetContextFixDisabled; when true, getContext keeps returning
     * the wrapper even after super.getContext() becomes null.
     */
    private boolean fixContext;

    /** @param contentLayoutId Content view layout id */
    HiltBaseFragment(int contentLayoutId) {
        // The layout id is passed up so the superclass inflates this layout as the content view.
        super(contentLayoutId);
    }

    private void ensureContext() {
        if (baseContext == null) {
            // Only the first call builds the wrapper and reads the flag; later calls do nothing
            // while baseContext is set.
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fixContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the unlocked read skips the lock once the manager exists, and the
     * second check stops two threads from both creating one.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Creates a new component manager {@link FragmentComponentManager}.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the injector runs, so a second call during or after injection
            // does nothing.
            injected = true;
            // The generated component must implement FragmentInjector; the later cast to
            // ModifyMapFragment throws ClassCastException for any other subclass.
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            injector.injectModifyMapFragment((ModifyMapFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With no host context and the flag false, null is returned as a plain fragment would,
        // instead of creating or returning the wrapper.
        if (super.getContext() == null && !fixContext) {
            return null;
        }
        ensureContext();
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so that view models are built by Hilt's fragment factory,
        // with the default factory passed in as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());

    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned onto a wrapped context so that views inflated by this fragment
        // see the component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
