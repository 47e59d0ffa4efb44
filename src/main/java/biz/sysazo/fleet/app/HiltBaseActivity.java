/*
 * Base activity that sets up a Hilt activity component and injects into itself once a context is
 * available. Both constructors register a listener that calls inject(). inject() runs once and
 * passes this activity, cast to TwdBaseActivity, to the generated component's ActivityListener.
 * The component manager is built lazily on first use.
 */
package biz.sysazo.fleet.app;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.base.ActivityListener;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class HiltBaseActivity extends FragmentActivity implements GeneratedComponentManager {

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's activity factory so that view models can be
        // injected.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    // Contructor for @ContentView based Activities.
    HiltBaseActivity(int contentLayoutId){
        super(contentLayoutId);
        OnContextAvailableListener listener = new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        };
        this.addOnContextAvailableListener(listener);
    }

    HiltBaseActivity() {
        super();
        OnContextAvailableListener listener = new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        };
        this.addOnContextAvailableListener(listener);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: componentManager is volatile, and the second check inside the
        // lock stops two managers from being built.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * The injected flag makes repeated context-available calls do nothing. The cast fails unless
     * the runtime class is a TwdBaseActivity.
     */
    protected void inject() {
        if(!injected) {
            injected = true;
            ((ActivityListener)generatedComponent()).onActivityEvent((TwdBaseActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
