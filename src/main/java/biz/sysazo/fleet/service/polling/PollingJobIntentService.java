/*
 * Runs polling work off the main thread for two actions. A START intent cancels the pending
 * polling alarm. If a user is logged in and polling is either forced or no push registration id
 * exists, it sends a PollingRequest, re-arms the alarm for unforced polls and blocks until the
 * response listener releases a latch. A successful result is broadcast back through
 * PollingBroadcastReceiver as a RECEIVE intent, which arrives here again and updates the
 * unread-message state and notification. Both paths end by releasing the wake locks taken by the
 * receiver.
 */
package biz.sysazo.fleet.service.polling;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.core.AlarmScheduler;
import app.core.FcmRegistrationManager;
import app.core.ReceiveMessageManager;
import app.log.Logger;
import app.network.NetworkClient;
import app.network.ResponseListener;
import app.util2.DateFormatUtils;
import app.util2.WakeLockUtils;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.PollingResultValue;

import fleet.request.PollingRequest;

import java.util.concurrent.CountDownLatch;

/**
 * ポーリングを実行するサービス.
 */
public class PollingJobIntentService extends JobIntentService {

    /**
     * JobIntentService expects the same job id, here 90004, on every enqueue for this class.
     */
    static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, PollingJobIntentService.class, 90004, intent);
    }

    private void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        Logger.logNotice(PollingJobIntentService.class.getSimpleName(), String.format("action: %s", action));
        if ("biz.sysazo.fleet.polling.intent.START".equals(action)) {
            final boolean forcePolling = intent.getBooleanExtra("forcePolling", false);
            // The alarm is cancelled before the checks, so when polling is not allowed it stays
            // off until something restarts it.
            AlarmScheduler.getInstance(getApplicationContext()).cancelAlarm(AlarmScheduler.AlarmType.POLLING);
            if (canPoll(forcePolling)) {
                final CountDownLatch latch = new CountDownLatch(1);
                runPolling(latch);
                // Forced polls are one-off and leave the schedule untouched. Unforced ones re-arm
                // the alarm as soon as the request is sent, not when it completes.
                if (!forcePolling) {
                    AlarmScheduler.getInstance(getApplicationContext()).startAlarm(AlarmScheduler.AlarmType.POLLING);
                }
                try {
                    // Blocking here keeps the work, and the wake lock, alive until one listener
                    // callback counts down.
                    latch.await();
                } catch (InterruptedException ex) {
                    // On interruption the wait ends early and handling carries on to release the
                    // wake locks.
                    Logger.logErrorWithThrowable(getClass().getSimpleName(), "onHandleIntent", ex);
                }
            }
        } else if ("biz.sysazo.fleet.polling.intent.RECEIVE".equals(action)) {
            Bundle extras = intent.getExtras();
            // The result is read under the class's simple name, the same key handleResult uses
            // when it sends the broadcast.
            PollingResultValue resultValue = (PollingResultValue) extras.get(PollingResultValue.class.getSimpleName());
            if (resultValue != null) {
                ReceiveMessageManager messageManager = ReceiveMessageManager.getInstance(getApplicationContext());
                messageManager.setLatestMessage(resultValue.getNewestMessageId(), DateFormatUtils.formatRawDate(this));
                messageManager.setUnreadCount(resultValue.getUnreadMessageCount());
                messageManager.setHasNewMessage(true);
                messageManager.showUnreadCountNotification();
            }
        }
        WakeLockUtils.releaseWakeLocks();
    }

    private void runPolling(final CountDownLatch latch) {
        final Context context = getApplicationContext();
        NetworkClient.INSTANCE.cancelByTag(PollingRequest.class);
        ResponseListener<PollingResultValue> listener = new ResponseListener<PollingResultValue>() {
            @Override
            public void onSuccess(PollingResultValue result) {
                handleResult(result);
            }

            @Override
            public void onError(Exception e) {
                latch.countDown();
            }

            // Both force callbacks stop further polling by cancelling the alarm, then release the
            // waiting thread.
            @Override
            public void onForceUpdate() {
                AlarmScheduler.getInstance(context).cancelAlarm(AlarmScheduler.AlarmType.POLLING);
                latch.countDown();
            }

            @Override
            public void onForceLogout() {
                AlarmScheduler.getInstance(context).cancelAlarm(AlarmScheduler.AlarmType.POLLING);
                latch.countDown();
            }

            // Sends the result to PollingBroadcastReceiver instead of processing it here, so the
            // RECEIVE action runs as its own enqueued work under a fresh wake lock.
            private void handleResult(PollingResultValue result) {
                Intent intent = new Intent(getApplicationContext(), PollingBroadcastReceiver.class)
                        .setAction("biz.sysazo.fleet.polling.intent.RECEIVE")
                        .putExtra(PollingResultValue.class.getSimpleName(), result);
                sendBroadcast(intent);
                latch.countDown();
            }
        };
        new PollingRequest(context, listener).execute();
    }

    private boolean canPoll(boolean forcePolling) {
        // ログインしていないときは実行させない
        if (AppDataStore.getInstance().getCurrentUser() == null) {
            return false;
        }
        // device tokenが未登録のときのみ実行させる
        return forcePolling || FcmRegistrationManager.getInstance(getApplicationContext()).getRegistrationId().isEmpty();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        onHandleIntent(intent);
    }
}
