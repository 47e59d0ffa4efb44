/*
 * Injects this activity's dependencies once, when its context first becomes available. The
 * listener registered in the constructor calls inject(), which asks the activity's component for a
 * ModifyMapCallback and passes the activity to its attach method.
 */
package biz.sysazo.fleet.app.modifymap.ui.activity;

import android.content.Context;

import biz.sysazo.fleet.app.TwdBaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.modifymap.ModifyMapCallback;

import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseModifyMapActivity extends TwdBaseActivity {
    private boolean injected = false;

    BaseModifyMapActivity(int contentLayoutId) {
        super(contentLayoutId);
        this.registerInjector();
    }

    private void registerInjector() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                BaseModifyMapActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag stops a second call, whether from this listener or from a subclass, from
        // attaching the activity twice.
        if (!this.injected) {
            this.injected = true;
            ((ModifyMapCallback)((dagger.hilt.internal.GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).attach((ModifyMapActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
