/*
 * Registers the FCM token with the server on a background job thread. The job stops when no user
 * is logged in, and it starts polling instead when Google Play is not available. When no
 * registration id is stored yet, it fetches a token, posts it and blocks on a latch until the
 * request listener responds. On success the token is saved and a forced poll is broadcast. On a
 * fetch or post error, an FCMRETRY alarm is started, and polling starts too if no polling alarm is
 * pending.
 */
package biz.sysazo.fleet.service.fcm;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.core.AlarmScheduler;
import app.core.FcmRegistrationManager;
import app.log.Logger;
import urls.ApiUrls;
import app.network.ResponseListener;
import app.util2.FirebaseUtils;
import app.util2.WakeLockUtils;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.service.polling.PollingBroadcastReceiver;

import fleet.request.RawJsonRequest;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class FCMRegisterJobIntentService extends JobIntentService {
    static void enqueueWork(Context context, Intent work) {
        // Every call for this service uses job id 90001, which differs from the device action
        // service's 90002.
        enqueueWork(context, FCMRegisterJobIntentService.class, 90001, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // The finally block releases the receiver's wake lock on every path, including the early
        // returns.
        try {
            if (AppDataStore.getInstance().getCurrentUser() == null) {
                return;
            }
            FcmRegistrationManager fcmRegisterMgr = FcmRegistrationManager.getInstance(getApplicationContext());
            // If Google Play is not available, start polling instead
            if (!fcmRegisterMgr.isGooglePlayAvailable()) {
                Intent startIntent = new Intent(getApplicationContext(), PollingBroadcastReceiver.class);
                startIntent.setAction("biz.sysazo.fleet.polling.intent.START");
                sendBroadcast(startIntent);
                return;
            }

            // If the id has not registered, we try to register with the server.
            if (fcmRegisterMgr.getRegistrationId().isEmpty()) {
                try {
                    if (AppDataStore.getInstance().getCurrentUser() != null) {
                        String token = FirebaseUtils.getInstanceIdToken(getApplicationContext());
                        postFcmToken(token);
                    }
                } catch (IOException ex) {
                    Logger.logNotice(getClass().getSimpleName(), "FCM Register ID IOException: " + ex.getMessage());
                    scheduleRetry();
                }
            }
        } finally {
            WakeLockUtils.releaseWakeLocks();
        }
    }

    private void postFcmToken(final String token) {
        Context context = getApplicationContext();
        // The count of one is released by each callback (success, force logout, force update,
        // error), so await returns after the first outcome.
        final CountDownLatch latch = new CountDownLatch(1);
        ResponseListener listener = new ResponseListener() {
            public void handleSuccess(JSONObject jsonResponse) {
                Logger.logNotice(getClass().getSimpleName(), "FCM Register ID Content Post Success.");
                // Runs before countDown, so the token is saved and polling is requested before
                // onHandleWork returns.
                notifyTokenPosted(FCMRegisterJobIntentService.this, token);
                latch.countDown();
            }

            @Override
            public void onForceLogout() {
                // Force logout and force update only log the event and release the latch; no retry
                // is scheduled.
                Logger.logNotice(getClass().getSimpleName(), "FCM Register ID Content Error For Force Logout.");
                latch.countDown();
            }

            @Override
            public void onForceUpdate() {
                Logger.logNotice(getClass().getSimpleName(), "FCM Register ID Content Error For Force Application Update.");
                latch.countDown();
            }

            @Override
            public void onError(Exception e) {
                Logger.logNotice(getClass().getSimpleName(), "FCM Register ID Content Post Error.");
                // The retry is scheduled before the latch is released, so it also happens inside
                // the job.
                retryRegister(FCMRegisterJobIntentService.this);
                latch.countDown();
            }

            @Override
            public void onSuccess(Object response) {
                // Assumes the response is a JSONObject; any other type throws ClassCastException.
                handleSuccess((JSONObject) response);
            }
        };

        RawJsonRequest request = new RawJsonRequest(context, ApiUrls.fcmRegisterUrl(token), listener);
        request.execute();

        // Wait until the request has finished.
        try {
            // Blocks the job's worker thread until a listener callback counts down; no timeout is
            // set.
            latch.await();
        } catch (InterruptedException ex) {
            // On interrupt, the wait ends and the outcome of the request is not awaited.
            Logger.logErrorWithThrowable("FCMRegisterJobIntentService", "postFCMRegisterToken", ex);
        }
    }

    /**
     * Called when obtaining or sending the token has failed.
     */
    private void scheduleRetry() {
        // Do nothing if there is no login user.
        if (AppDataStore.getInstance().getCurrentUser() == null) {
            return;
        }
        AlarmScheduler alarmScheduler = AlarmScheduler.getInstance(getApplicationContext());
        // Retries only happen while a user is logged in.
        alarmScheduler.startAlarm(AlarmScheduler.AlarmType.FCMRETRY);

        // If there are no polling alarms, run the polling process immediately.
        if (!alarmScheduler.hasPendingAlarm(AlarmScheduler.AlarmType.POLLING)) {
            // Starts polling now rather than waiting for an alarm that is not scheduled.
            Intent startIntent = new Intent(getApplicationContext(), PollingBroadcastReceiver.class);
            startIntent.setAction("biz.sysazo.fleet.polling.intent.START");
            sendBroadcast(startIntent);
        }
    }

    /** Callback function after successfully registering push notification token to the server. */
    static void notifyTokenPosted(FCMRegisterJobIntentService service, String token) {
        service.storeTokenAndPoll(token);
    }

    private void storeTokenAndPoll(String token) {
        // If there is no login user, do nothing.
        if (AppDataStore.getInstance().getCurrentUser() == null) {
            // Checked again because the user may have logged out while the request was running.
            return;
        }

        // Save the registered token to the application
        FcmRegistrationManager fcmRegisterMgr = FcmRegistrationManager.getInstance(getApplicationContext());
        // Makes getRegistrationId non-empty, so later jobs do not post the token again.
        fcmRegisterMgr.saveRegistrationId(token);

        // Start the flow from polling.
        Intent startIntent = new Intent(getApplicationContext(), PollingBroadcastReceiver.class);
        startIntent.setAction("biz.sysazo.fleet.polling.intent.START");
        // In case of successful registration, it shall immediately poll.
        startIntent.putExtra("forcePolling", true);
        // The forcePolling extra asks the polling receiver to poll immediately after registering.
        sendBroadcast(startIntent);
    }

    /** Call after FCM token post fails. */
    static void retryRegister(FCMRegisterJobIntentService service) {
        service.scheduleRetry();
    }
}
