/*
 * Keeps the refresh-timer flag in the layer settings set while this overlay is attached. From
 * onInit until onDetach it listens for a ten-second broadcast, and each tick sets the flag to
 * true. Unregistering clears the flag to false, and the registered field makes repeated register
 * or unregister calls harmless.
 */
package app.map.overlay3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import control.LayerManager;
import app.map.render.MapGLContext;

public class RefreshTimer extends OverlayBase {

    private boolean registered = false;
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every tick writes true again; only unregister ever writes false.
            RefreshTimer.this.setRefreshing(true);
        }
    };

    private LayerManager settings;

    /**
     * コンストラクタ
     *
     * @param context 描画コンテキスト
     */
    public RefreshTimer(MapGLContext context) {
        super(context);
    }

    private synchronized void setRefreshing(boolean refreshing) {
        this.settings.setRefreshTimerActive(refreshing);
    }

    private void register() {
        // Dropping any earlier registration first means only one receiver is ever attached.
        this.unregister();

        IntentFilter filter = new IntentFilter("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_10_SEC");
        this.context.registerReceiver(this.refreshReceiver, filter);
        this.registered = true;
    }

    private void unregister() {
        if (this.registered) {
            this.context.unregisterReceiver(this.refreshReceiver);
            // The flag is cleared only when a receiver was really registered, so a detach without
            // a prior init leaves the settings alone.
            this.setRefreshing(false);
            this.registered = false;
        }
    }

    @Override
    public void onInit() {
        // settings must be set before register, because a tick could otherwise arrive while it is
        // still null.
        this.settings = this.context.getControllers().getLayerManager();
        this.register();
    }

    @Override
    public void onDetach() {
        this.unregister();
        super.onDetach();
    }

}
