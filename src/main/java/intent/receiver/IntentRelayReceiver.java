/*
 * Relays every broadcast Intent it receives, unfiltered, to the shared ScreenOffPositionUpdater
 * singleton's onScreenEvent; the Context goes unused.
 */
package intent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.ScreenOffPositionUpdater;

public class IntentRelayReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ScreenOffPositionUpdater.getInstance().onScreenEvent(intent);
    }
}
