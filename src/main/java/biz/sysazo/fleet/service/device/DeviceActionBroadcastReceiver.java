/*
 * Holds a CPU wake lock and hands each received device broadcast to DeviceActionJobIntentService,
 * whose job releases wake locks when it finishes.
 */
package biz.sysazo.fleet.service.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util2.WakeLockUtils;

/**
 * Receives device actions and hands them over to {@link DeviceActionJobIntentService}.
 */
public class DeviceActionBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        WakeLockUtils.acquireCpuWakeLock(context, getClass().getSimpleName());
        DeviceActionJobIntentService.enqueueJob(context, intent);
        // Android accepts a result code only for ordered or initial sticky broadcasts, so other
        // broadcasts skip this step.
        if (isOrderedBroadcast() || isInitialStickyBroadcast()) {
            setResultCode(Activity.RESULT_OK);
        }
    }
}
