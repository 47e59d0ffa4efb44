/*
 * Binds this activity to dependency injection: the constructor registers a listener that calls
 * inject() once a context is available, and inject() asks the generated component to bind this
 * instance as a RouteMapActivity.
 */
package biz.sysazo.fleet.app.routemap.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.routemap.listener.RouteMapActivityListener;

import app.mapcontainer.MapContainerActivity;

abstract class InjectableRouteMapActivity extends MapContainerActivity {
    private boolean injected = false;

    InjectableRouteMapActivity() {
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(@androidx.annotation.NonNull Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag turns later calls into no-ops, so binding happens at most once per instance.
        if (!injected) {
            injected = true;
            ((RouteMapActivityListener) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this))
                    .generatedComponent())
                    .bindActivity(((RouteMapActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
