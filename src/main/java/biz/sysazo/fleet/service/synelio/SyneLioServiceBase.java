/*
 * Base class for a lifecycle-aware service that gets its dependencies from a Hilt-generated
 * component. The component manager is created lazily and at most once. onCreate calls injectOnce
 * before the superclass onCreate, so injected fields are set before any lifecycle work runs.
 */
package biz.sysazo.fleet.service.synelio;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import app.synelio.SyneLioInjector;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class SyneLioServiceBase extends LifecycleService implements GeneratedComponentManager<Object> {
    /**
     * The Hilt generated component holder object.
     */
    private volatile ServiceComponentManager injected;

    /**
     * Guards the one-time creation of the component manager in componentManager().
     */
    private final Object lock = new Object();

    /**
     * Have we performed injection yet?
     */
    private boolean injectionDone = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    SyneLioServiceBase() {}

    /**
     * Creates the component manager returned by {@code componentManager()}.
     */
    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @NonNull
    public final ServiceComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check under the lock stops two threads from each creating one.
        if (injected == null) {
            synchronized (lock) {
                if (injected == null) {
                    injected = createComponentManager();
                }
            }
        }
        return injected;
    }

    protected void injectOnce() {
        if (!injectionDone) {
            injectionDone = true;

            SyneLioInjector injector = (SyneLioInjector) generatedComponent();
            // Only a SyneLioService instance can be injected.
            SyneLioService thisService = (SyneLioService)
                    UnsafeCasts.unsafeCast(this);
            injector.inject(thisService);
        }
    }

    @CallSuper
    @Override
    public void onCreate() {
        injectOnce();
        super.onCreate();
    }
}
