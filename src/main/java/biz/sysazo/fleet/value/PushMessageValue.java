/*
 * Turns the key-value data of a push message into fields that are all read once in the constructor
 * and never changed afterwards. Each field keeps the raw string from the map, except the type,
 * which the nested enum maps from its label. The unread count stays a string until its getter
 * parses it.
 */
package biz.sysazo.fleet.value;

import android.text.TextUtils;

import java.util.Map;

public class PushMessageValue {

    private String companyId;
    private String userId;
    private PushMessageType type;
    private String unreadMessageCount;
    private String messageId;
    private String sendTime;
    private String assignDate;
    private String scheduleUpdateTime;
    private String matterId;

    /**
     * Each key, such as "company_id" or "type", is looked up and cast to String, so a missing key
     * leaves null and a value of another type throws ClassCastException.
     */
    public PushMessageValue(Map data) {
        companyId = (String) data.get("company_id");
        userId = (String) data.get("user_id");
        type = PushMessageType.parse((String) data.get("type"));
        unreadMessageCount = (String) data.get("unread_message_count");
        messageId = (String) data.get("message_id");
        sendTime = (String) data.get("send_time");
        assignDate = (String) data.get("assign_date");
        scheduleUpdateTime = (String) data.get("schedule_update_time");
        matterId = (String) data.get("matter_id");
    }

    public String getAssignDate() {
        return assignDate;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getMatterId() {
        return matterId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public PushMessageType getType() {
        return type;
    }

    /**
     * Parses on every call, so "3" gives 3, while a missing or non-numeric count throws
     * NumberFormatException here rather than in the constructor.
     */
    public int getUnreadMessageCount() {
        return Integer.parseInt(unreadMessageCount);
    }

    public String getUserId() {
        return userId;
    }

    public String getScheduleUpdateTime() {
        return scheduleUpdateTime;
    }

    public enum PushMessageType {
        UNKNOWN("unknown"),
        MESSAGE("message"),
        SCHEDULE("schedule"),
        RECOVERY_MATTER("recovery_matter");
        private final String label;

        PushMessageType(String label) {
            this.label = label;
        }

        static PushMessageType parse(String typeString) {
            return findByLabel(typeString);
        }

        /**
         * Compares the label with each constant in turn, null-safe through TextUtils.equals;
         * "schedule" gives SCHEDULE, but any unmatched or null label gives null rather than
         * UNKNOWN.
         */
        private static PushMessageType findByLabel(String typeString) {
            if (TextUtils.equals(UNKNOWN.label, typeString)) {
                return UNKNOWN;
            }
            if (TextUtils.equals(MESSAGE.label, typeString)) {
                return MESSAGE;
            }
            if (TextUtils.equals(SCHEDULE.label, typeString)) {
                return SCHEDULE;
            }
            if (TextUtils.equals(RECOVERY_MATTER.label, typeString)) {
                return RECOVERY_MATTER;
            }
            return null;
        }
    }
}
