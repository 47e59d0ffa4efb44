/*
 * Sends three pushes after a default login and follows each posted notification to the screen it
 * leads to. The shared tapped helper waits for the first notification and checks its text. It then
 * resolves the notification's intent to TWDLauncherActivity, runs that launcher, and reads the
 * intent the application keeps pending for the next screen. The message push is addressed with the
 * current user's ids and an unread count. The two chat pushes use notification keys, and the last
 * one is sent while the process is marked as cached.
 */
package biz.sysazo.fleet.service.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.core.ReceiveMessageManager;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TWDApplication;
import biz.sysazo.fleet.app.TWDLauncherActivity;
import biz.sysazo.fleet.app.chat.ChatTopActivity;
import biz.sysazo.fleet.app.message.MessageActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.WorkerValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message and chat pushes, handed to the messaging library's receiver: each notifies, and its tap routes through the launcher to its screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagePushJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Each test starts logged in, so AppDataStore has a current user for the message push to
        // be addressed to.
        Driver.logIn();
    }

    /** The one notification posted, tapped: the launcher its intent opens hands on this screen. */
    private static String tapped(String text) throws InterruptedException {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Driver.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        // Taking get(0) relies on each test posting a single push into a fresh application.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(text, String.valueOf(shadowOf(posted).getContentText()));
        // The saved intent is the one the notification fires. Resolving it with MATCH_DEFAULT_ONLY
        // checks that the manifest routes it to the launcher, not straight to the target screen.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(TWDLauncherActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(tap, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // setup() runs the launcher through its lifecycle. The destination is then read from the
        // pending intent the launcher leaves on TWDApplication.
        Robolectric.buildActivity(TWDLauncherActivity.class, tap).setup();
        return ((TWDApplication) RuntimeEnvironment.getApplication()).getPendingIntent().getComponent().getClassName();
    }

    @Test
    public void aNewMessageToTheUserNotifiesItsUnreadCountAndOpensTheMessages() throws Exception {
        // The push is addressed with the logged-in user's company and user ids, read from the
        // store, so it matches the current session.
        WorkerValue user = AppDataStore.getInstance().getCurrentUser();
        Map<String, String> data = new HashMap<>();
        data.put("type", "message");
        data.put("company_id", user.getCompanyId());
        data.put("user_id", user.getUserId());
        data.put("message_id", "m9910");
        data.put("send_time", "20261215103000");
        data.put("unread_message_count", "3");
        Driver.push(data);

        // The count 3 from unread_message_count must appear as the text "3 unread messages".
        assertEquals(MessageActivity.class.getName(), tapped("3 unread messages"));
        assertTrue(ReceiveMessageManager.getInstance(RuntimeEnvironment.getApplication()).hasNewMessage()); // the menu's unread mark
    }

    @Test
    public void aChatPushNotifiesItsTextAndOpensTheChat() throws Exception {
        // The gcm.notification keys carry the body shown as the text and the click action
        // chatAction, which the tap must turn into ChatTopActivity.
        Driver.push(Map.of("gcm.n.e", "1", "gcm.notification.body", "Gate code 4711", "gcm.notification.click_action", "chatAction"));

        assertEquals(ChatTopActivity.class.getName(), tapped("Gate code 4711"));
    }

    @Test
    public void aChatPushWhileTheAppIsAwayIsNotifiedByTheLibraryAndOpensTheChat() throws Exception {
        // A process entry for this package with IMPORTANCE_CACHED makes the app look as if it is
        // in the background. In that case the library posts the notification itself.
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(away));
        Driver.push(Map.of("gcm.n.e", "1", "gcm.notification.body", "Gate code 4711", "gcm.notification.click_action", "chatAction"));

        // The result must match the foreground case: the library's notification still routes
        // through the launcher to ChatTopActivity.
        assertEquals(ChatTopActivity.class.getName(), tapped("Gate code 4711"));
    }
}
