/*
 * Base application that obtains the app-wide Dagger component through a Hilt
 * ApplicationComponentManager and passes itself to that component before the normal onCreate runs.
 */
package biz.sysazo.fleet.app;

import android.app.Application;

import app.base.AppLifecycleListener;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class HiltBaseApplication extends Application implements GeneratedComponentManager {
    private boolean injected = false;

    /**
     * The supplier builds DaggerAppComponent, with this application as its context module, when
     * the manager asks for the component.
     */
    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    return DaggerAppComponent.builder()
                            .applicationContextModule(new ApplicationContextModule(HiltBaseApplication.this))
                            .build();
                }
            });

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    protected void inject() {
        if(!injected) {
            injected = true;
            ((AppLifecycleListener)generatedComponent()).onApplicationAttached((TWDApplication)UnsafeCasts.unsafeCast(HiltBaseApplication.this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate so that the listener receives the application
        // first. The flag limits it to one call, and the cast requires the runtime class to be a
        // TWDApplication.
        inject();
        super.onCreate();
    }
}
