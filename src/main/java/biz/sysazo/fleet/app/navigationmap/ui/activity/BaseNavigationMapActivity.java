/*
 * Injects the navigation map activity once, when its context first becomes available. The
 * constructor registers a listener whose inject() call gets a NavigationMapInjector from the
 * activity's component and injects the activity as a NavigationMapActivity.
 */
package biz.sysazo.fleet.app.navigationmap.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.mapcontainer.MapContainerActivity;

import navigationmap.NavigationMapInjector;

import dagger.hilt.internal.UnsafeCasts;

abstract class BaseNavigationMapActivity extends MapContainerActivity {
    private boolean injected = false;

    BaseNavigationMapActivity() {
        this.registerInjector();
    }

    private void registerInjector() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                BaseNavigationMapActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag makes any later call a no-op, so injection happens once per instance.
        if (!this.injected) {
            this.injected = true;
            ((NavigationMapInjector)((dagger.hilt.internal.GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((NavigationMapActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
