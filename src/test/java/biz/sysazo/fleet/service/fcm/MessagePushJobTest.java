package biz.sysazo.fleet.service.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.core.ReceiveMessageManager;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TWDApplication;
import biz.sysazo.fleet.app.TWDLauncherActivity;
import biz.sysazo.fleet.app.chat.ChatTopActivity;
import biz.sysazo.fleet.app.message.MessageActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.WorkerValue;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message and chat pushes: each notifies, and its tap routes through the launcher to its screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagePushJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        Driver.logIn();
    }

    /** The one notification posted, tapped: the screen the launcher hands on. */
    private static String tapped(String text) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(text, String.valueOf(shadowOf(posted).getContentText()));
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        Robolectric.buildActivity(TWDLauncherActivity.class, tap).setup();
        return ((TWDApplication) RuntimeEnvironment.getApplication()).getPendingIntent().getComponent().getClassName();
    }

    @Test
    public void aNewMessageToTheUserNotifiesItsUnreadCountAndOpensTheMessages() {
        WorkerValue user = AppDataStore.getInstance().getCurrentUser();
        Map<String, String> data = new HashMap<>();
        data.put("type", "message");
        data.put("company_id", user.getCompanyId());
        data.put("user_id", user.getUserId());
        data.put("message_id", "m9910");
        data.put("send_time", "20261215103000");
        data.put("unread_message_count", "3");
        Robolectric.buildService(FCMMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("fleet@fcm.googleapis.com").setData(data).build());

        assertTrue(ReceiveMessageManager.getInstance(RuntimeEnvironment.getApplication()).hasNewMessage()); // the menu's unread mark
        assertEquals(MessageActivity.class.getName(), tapped("3 unread messages"));
    }

    @Test
    public void aChatPushNotifiesItsTextAndOpensTheChat() {
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("gcm.notification.body", "Gate code 4711");
        push.putString("gcm.notification.click_action", "chatAction");
        Robolectric.buildService(FCMMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));

        assertEquals(ChatTopActivity.class.getName(), tapped("Gate code 4711"));
    }
}
