/*
 * Dialog fragment base that attaches Hilt. On attach it wraps the host context in a component
 * context wrapper and then injects once through the generated component, which it reaches through
 * a lazily built FragmentComponentManager. getContext and the layout inflater hand out the wrapped
 * context, and Hilt's fragment factory wraps the default view model factory. The injection target
 * is typed as FileDeleteByNameDialogFragment.
 */
package fileupload2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseFragment extends DialogFragment implements GeneratedComponentManager {
    private ContextWrapper componentContext;
    private boolean contextInjected;
    private final Object lock = new Object();
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        // The super call of the Context overload also invokes onAttach(Activity) when the host is
        // an activity, so both overloads can run in one attach; the null check and the injected
        // flag keep that harmless.
        super.onAttach(context);
        this.injectIfNeeded();
        this.injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper context = this.componentContext;
        // A retained fragment must not be re-attached to another activity.
        boolean sameActivity;
        // componentContext is null on the first attach, so the check passes then; findActivity
        // unwraps the stored wrapper to its activity.
        if (context != null && FragmentComponentManager.findActivity(context) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }

        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.injectIfNeeded();
        this.injectOnce();
    }

    private void injectIfNeeded() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Records whether the get-context fix is disabled; getContext uses it to decide
            // whether to return null while detached.
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            // Double-checked locking on the volatile field builds exactly one manager even if
            // several threads ask at once.
            synchronized(this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!this.injected) {
            // The flag is set before injecting, so a second attach does not inject again.
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((FileDeleteByNameDialogFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public Context getContext() {
        // Returns null while the fragment has no context, unless the fix is disabled; otherwise it
        // makes sure the wrapper exists and returns it instead of the raw context.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        } else {
            this.injectIfNeeded();
            return this.componentContext;
        }
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this fragment get the component context wrapper, not the plain
        // host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Package-private, so only subclasses in this package can extend it.
     */
    HiltBaseFragment() {
    }
}
