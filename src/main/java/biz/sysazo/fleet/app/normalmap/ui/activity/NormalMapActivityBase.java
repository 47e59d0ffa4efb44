/*
 * Base of the normal map activity that runs Hilt injection once, as soon as the activity's context
 * becomes available. inject casts this activity to the generated component manager and passes
 * itself, cast to NormalMapActivity, to the injector, so any subclass must be a NormalMapActivity.
 */
package biz.sysazo.fleet.app.normalmap.ui.activity;

import biz.sysazo.fleet.app.TwdBaseActivity;

import di.NormalMapActivityInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * 通常マップの画面
 */
public abstract class NormalMapActivityBase extends TwdBaseActivity {

    /**
     * Set before injecting, so a repeated inject call returns at once.
     */
    private boolean injected;

    NormalMapActivityBase(int contentLayoutId) {
        super(contentLayoutId);

        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    protected void inject() {
        if (injected) {
            return;
        }
        injected = true;

        ((NormalMapActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectNormalMapActivity((NormalMapActivity) UnsafeCasts.unsafeCast(this));
    }
}
