/*
 * Receives Firebase Cloud Messaging pushes and routes each one by kind. A notification whose click
 * action is the chat key is shown as is. A MESSAGE push must pass shouldNotify, which checks it
 * against the latest id and send time held by ReceiveMessageManager; the handler then overwrites
 * those values, so a repeat of the same push is dropped. A SCHEDULE push updates the schedule
 * manager and shows its notification. A RECOVERY_MATTER push resends a matter's status only when
 * the market type is one, the selected worker is working and the matter's TelvaNia id matches the
 * default one.
 */
package biz.sysazo.fleet.service.fcm;

import android.text.TextUtils;

import app.core.TelvaNiaSendManager;
import app.core.ReceiveMessageManager;
import app.core.ReceiveScheduleManager;
import app.log.Logger;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.content.MessageDataResolver;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.TelvaNiaValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.PushMessageValue;
import biz.sysazo.fleet.value.WorkerValue;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMMessagingService extends FirebaseMessagingService {

    /**
     * Tag passed to every Logger call in this service.
     */
    protected String logTag = "FCMMessagingService";
    /**
     * Compared with the notification's click action to detect chat pushes.
     */
    private static String chatActionKey = "chatAction";

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Logger.logMessage(logTag, "onDeletedMessages");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Built from the data payload before any branch is chosen, so it exists even when the chat
        // branch ignores it.
        PushMessageValue pushMessage = new PushMessageValue(remoteMessage.getData());
        // Checked first, so a chat-action notification is shown regardless of the data payload's
        // type.
        if (remoteMessage.getNotification() != null && chatActionKey.equals(remoteMessage.getNotification().getClickAction())) {
            ReceiveMessageManager.getInstance(getApplicationContext()).showMessageNotification(remoteMessage.getNotification().getBody());
        } else if (pushMessage.getType() == PushMessageValue.PushMessageType.MESSAGE && shouldNotify(pushMessage)) {
            ReceiveMessageManager receiveMessageManager = ReceiveMessageManager.getInstance(getApplicationContext());
            // These stored values become the latest id and time that shouldNotify compares the
            // next MESSAGE push against.
            receiveMessageManager.setLatestMessage(pushMessage.getMessageId(), pushMessage.getSendTime());
            receiveMessageManager.setUnreadCount(pushMessage.getUnreadMessageCount());
            receiveMessageManager.setHasNewMessage(true);
            receiveMessageManager.showUnreadCountNotification();
        } else if (pushMessage.getType() == PushMessageValue.PushMessageType.SCHEDULE) {
            ReceiveScheduleManager receiveScheduleMessageManager = ReceiveScheduleManager.getInstance(getApplicationContext());
            receiveScheduleMessageManager.setAssignDate(pushMessage.getAssignDate());
            receiveScheduleMessageManager.setUpdateTime(pushMessage.getScheduleUpdateTime());
            receiveScheduleMessageManager.refreshNotificationText();
            receiveScheduleMessageManager.showScheduleNotification();
        } else if (pushMessage.getType() == PushMessageValue.PushMessageType.RECOVERY_MATTER
                && AppDataStore.getInstance().isMarketTypeOne()
                && AppDataStore.getInstance().getSelectedWorker().isWorking()) {
            // Resend the matter status on a recovery request.

            String matterId = pushMessage.getMatterId();
            ScheduleStore scheduleStore = ScheduleStore.getInstance();
            MatterValue.MatterCursor matterCursor = scheduleStore.loadMatterById(matterId);
            // A null cursor means the matter is not stored locally, so there is nothing to resend.
            if (matterCursor != null) {
                MatterValue matter = matterCursor.peek();
                // Only resend when the matter still has the current matter status.
                TelvaNiaValue defaultTelvaNia = AppDataStore.getInstance().findDefaultTelvaNia();
                // The matter's TelvaNia id is turned into text before comparing. For example, an
                // id of 7 becomes "7" and must equal the default entry's id string.
                if (defaultTelvaNia != null
                        && defaultTelvaNia.getId().equals(String.valueOf(matter.getTelvaNiaId()))) {
                    // The status is sent through the primary TelvaNia, and the trigger is the text
                    // "recovery".
                    TelvaNiaSendManager.getInstance(this)
                            .sendStatusUpdate(
                                    AppDataStore.getInstance().getPrimaryTelvaNia(),
                                    matter,
                                    false,
                                    TelvaNiaSendManager.SendTrigger.recovery.name()
                            );
                }
                // Closed whether or not the status was resent.
                matterCursor.close();
            }
        }
    }

    @Override
    public void onSendError(String msgId, Exception e) {
        super.onSendError(msgId, e);
        // Only the exception's message is logged, not its stack trace.
        Logger.logMessage(logTag, "onSendError + " + e.getMessage());
    }

    /**
     * Judge if the received push notification should show to the user.
     *
     * @param pushMessage PushMessage
     * @return If the push notification should be processed, return true.
     */
    private boolean shouldNotify(PushMessageValue pushMessage) {
        // When the user is not logged in.
        WorkerValue currentUser = AppDataStore.getInstance().getCurrentUser();
        // With no logged-in user, pushes are never shown.
        if (currentUser == null) {
            return false;
        }

        // When the login company id does not correspond
        if (!TextUtils.equals(currentUser.getCompanyId(), pushMessage.getCompanyId())) {
            return false;
        }

        // When the login user id does not correspond
        if (!TextUtils.equals(currentUser.getUserId(), pushMessage.getUserId())) {
            return false;
        }

        ReceiveMessageManager manager = ReceiveMessageManager.getInstance(this);

        // When a newer message has already been received
        long latestTime = Long.parseLong(manager.getLatestDate());
        // Both times are parsed as decimal longs; a non-numeric value throws NumberFormatException
        // out of onMessageReceived.
        long newTime = Long.parseLong(pushMessage.getSendTime());
        // Only a strictly older push is rejected. For example, latest 1000 and new 1000 pass on to
        // the id check below, which catches a repeat of the same message.
        if (latestTime > newTime) {
            return false;
        }

        // When the same message has already been received
        String newMessageId = pushMessage.getMessageId();
        String latestMessageId = manager.getLatestId();

        if (newMessageId.equals(latestMessageId)) {
            return false;
        }

        // When there is already data of this message
        MessageDataResolver messageDataResolver = MessageDataResolver.getInstance();
        // Rejects a message that is already present in the stored message data, even if its id
        // differs from the latest one.
        if (messageDataResolver.hasMessage(newMessageId)) {
            return false;
        }

        // Reached only when every check above has passed.
        return true;
    }
}
