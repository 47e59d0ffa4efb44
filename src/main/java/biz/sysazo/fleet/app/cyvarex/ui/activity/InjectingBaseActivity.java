package biz.sysazo.fleet.app.cyvarex.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.cyvarex.CyvaRexInjector;
import app.mapcontainer.MapContainerActivity;

/**
 * [CyvaRexActivity] への依存性注入を行う基底クラス。
 * コンテキストが利用可能になった時点で一度だけ注入する。
 */
abstract class InjectingBaseActivity extends MapContainerActivity {

    private boolean injectedFlag = false;

    /**
     * Registered in the constructor so the listener is in place before onCreate makes the context
     * available.
     */
    InjectingBaseActivity() {
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                InjectingBaseActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag ensures injection happens once even if inject is called again. The cast means
        // only CyvaRexActivity may extend this class.
        if (!injectedFlag) {
            injectedFlag = true;
            ((CyvaRexInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((CyvaRexActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
