/*
 * A launch screen that decides whether master data must be synced before going to login. onResume
 * looks for a logged-in user whose app version is not yet synced and who has no sync on record. If
 * it finds one, it shows the start layout and sends an AuthSynchronizeRequest. Otherwise it turns
 * any notification or link in the launching intent into a pending intent on the application and
 * opens LoginActivity. The callbacks record the outcome in loadState and navigate only while the
 * screen is not paused.
 */
package biz.sysazo.fleet.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.dialog5.SyncErrorDialog;
import app.log.Logger;
import app.network.NetworkClient;
import app.network.NetworkRequest;
import app.network.ResponseListener;
import app.util2.AnalyticsLogger;
import app.util2.AppLinkUtils;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.chat.ChatTopActivity;
import biz.sysazo.fleet.app.login.LoginActivity;
import biz.sysazo.fleet.app.message.MessageActivity;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;

import fleet.request.AuthSynchronizeRequest;

import java.util.Map;

public class TWDLauncherActivity extends FragmentActivity {
    private final Object lock = new Object();
    private boolean paused = false;
    /**
     * 0 means nothing is pending, 2 means a request is in flight, and 1 means a sync has finished.
     * Only 0 lets onResume start a new request.
     */
    private int loadState = 0;
    private final ResponseListener masterDataCallback = new ResponseListener() {
        // Success, forced logout and forced update all end the same way: clear the request, set 1,
        // and open login if the screen is showing. If the screen is paused, the 1 left behind
        // makes the next onResume go straight to login.
        public void handleSuccess(Boolean masterCount) {
            TWDLauncherActivity.this.clearMasterData();
            TWDLauncherActivity.this.loadState = 1;
            if (!TWDLauncherActivity.this.paused) {
                TWDLauncherActivity.this.startActivity(new Intent(TWDLauncherActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                TWDLauncherActivity.this.finish();
            }
        }

        // An error sets 0, so the next onResume retries. The dialog shows only while the screen is
        // not paused.
        @Override
        public void onError(Exception e) {
            TWDLauncherActivity.this.clearMasterData();
            TWDLauncherActivity.this.loadState = 0;
            if (!TWDLauncherActivity.this.paused) {
                SyncErrorDialog.showDialog(TWDLauncherActivity.this.getSupportFragmentManager(), true);
            }
        }

        @Override
        public void onForceLogout() {
            TWDLauncherActivity.this.clearMasterData();
            TWDLauncherActivity.this.loadState = 1;
            if (!TWDLauncherActivity.this.paused) {
                TWDLauncherActivity.this.startActivity(new Intent(TWDLauncherActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                TWDLauncherActivity.this.finish();
            }
        }

        @Override
        public void onForceUpdate() {
            TWDLauncherActivity.this.clearMasterData();
            TWDLauncherActivity.this.loadState = 1;
            if (!TWDLauncherActivity.this.paused) {
                TWDLauncherActivity.this.startActivity(new Intent(TWDLauncherActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                TWDLauncherActivity.this.finish();
            }
        }

        @Override
        public void onSuccess(Object response) {
            // The response is cast to Boolean, so any other type throws ClassCastException.
            handleSuccess((Boolean) response);
        }
    };

    /**
     * Cancels requests tagged with AuthSynchronizeRequest and marks that no sync is in flight. It
     * holds the lock, so it cannot interleave with requestMasterData.
     */
    private void clearMasterData() {
        synchronized (this.lock) {
            NetworkClient.INSTANCE.cancelByTag(AuthSynchronizeRequest.class);
            this.loadState = 0;
        }
    }

    /**
     * A sync is needed only with a logged-in user, an app version not yet synced, and no request
     * pending or finished.
     */
    private boolean isReadyToStart() {
        return AppDataStore.getInstance().getCurrentUser() != null
                && !AppDataStore.getInstance().isAppVersionSynced()
                && this.loadState == 0;
    }

    /**
     * Runs only with a logged-in user. The first match wins, in this order: chat, message, worker
     * status, schedule, SyneLio, and then the intent's data URI. Nothing is stored when none of
     * these applies.
     */
    private void handleExternalIntent() {
        Intent intent = getIntent();
        if (AppDataStore.getInstance().getCurrentUser() != null && intent != null) {
            // Both the chat extra and the Firebase click action fall to the else branch, which
            // opens the chat screen.
            if (!intent.getBooleanExtra("ChatNotification", false) && !TextUtils.equals(getString(R.string.firebase_click_action_name), intent.getAction())) {
                if (intent.getBooleanExtra("MessageNotification", false)) {
                    // The extra is removed so that a later pass over the same intent does not
                    // route to messages again.
                    intent.removeExtra("MessageNotification");
                    ((TWDApplication) getApplication()).setPendingIntent(new Intent(this, MessageActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                } else if (intent.getBooleanExtra("PrivateWorkerStatusChanging", false)) {
                    ((TWDApplication) getApplication()).setPendingIntent(new Intent("com.sysazo.twende.action.CloseWorkEndAlert"));
                } else if (intent.getBooleanExtra("ScheduleNotification", false)) {
                    intent.removeExtra("ScheduleNotification");
                    Intent scheduleIntent = new Intent(this, ScheduleActivity.class).setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    // assignDate is carried over to the schedule screen unchanged and dropped from
                    // the launch intent.
                    scheduleIntent.putExtra("assignDate", intent.getSerializableExtra("assignDate"));
                    intent.removeExtra("assignDate");
                    ((TWDApplication) getApplication()).setPendingIntent(scheduleIntent);
                } else if (intent.getBooleanExtra("SyneLioNotification", false)) {
                    intent.removeExtra("SyneLioNotification");
                    ((TWDApplication) getApplication()).setPendingIntent(NormalMapActivity.createIntent(this));
                } else {
                    Uri data = intent.getData();
                    if (data != null) {
                        Map<String, String> parseCustomUrl = AppLinkUtils.parseCustomUrl(data, this);
                        // A link that cannot be parsed shows a toast and stores no pending intent,
                        // and onResume still goes on to login.
                        if (parseCustomUrl == null) {
                            Toast.makeText(this, getString(R.string.toast_error_receive_external_intent), Toast.LENGTH_LONG).show();
                            return;
                        }
                        Intent scheduleIntent = new Intent(this, ScheduleActivity.class);
                        scheduleIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        for (Map.Entry<String, String> entry : parseCustomUrl.entrySet()) {
                            scheduleIntent.putExtra(entry.getKey(), entry.getValue());
                        }
                        ((TWDApplication) getApplication()).setPendingIntent(scheduleIntent);
                    }
                }
            } else {
                intent.removeExtra("ChatNotification");
                ((TWDApplication) getApplication()).setPendingIntent(new Intent(this, ChatTopActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.paused = true;
        clearMasterData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.paused = false;
        // The start layout is set only on this path, because the other paths leave at once for
        // login.
        if (isReadyToStart()) {
            setContentView(R.layout.activity_start);
            requestMasterData();
            return;
        }
        // The routing is stored first, so it is on the application before LoginActivity starts.
        handleExternalIntent();
        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    public void requestMasterData() {
        Logger.logMessage(getClass().getSimpleName(), "requestMasterData");
        synchronized (this.lock) {
            NetworkRequest request = new AuthSynchronizeRequest(this, "201501010000", masterDataCallback);
            // The state is set to 2 before execute and inside the lock, so clearMasterData cannot
            // reset it in between, and isReadyToStart sees a request in flight.
            this.loadState = 2;
            request.execute();
            AnalyticsLogger.logEvent(this, getString(R.string.firebase_analytics_update_master_data_version_up));
        }
    }
}
