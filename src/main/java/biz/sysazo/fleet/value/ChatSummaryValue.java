/*
 * Holds a chat group's summary for display: group id and name, last message, its time and the
 * unread count. The string constructor parses the time and count; the getters return stored
 * values, with the time also given as a Date.
 */
package biz.sysazo.fleet.value;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.Date;

@Keep
public class ChatSummaryValue {

    private String mGroupId;
    private String mGroupName;
    private String mLastMessage;
    private long mLastMessageRegisterTimeInterval;
    private Integer mUnreadCount;

    /**
     * Here every field keeps its default, so getUnreadCount returns null and the time is 0.
     */
    public ChatSummaryValue() { }

    /**
     * Long.parseLong throws NumberFormatException for a null or non-numeric time, while a null or
     * empty count becomes 0 and "3" becomes 3.
     */
    public ChatSummaryValue(String groupId, String groupName, String message, String timeInterval, String count) {
        mGroupId = groupId;
        mGroupName = groupName;
        mLastMessage = message;
        mLastMessageRegisterTimeInterval = Long.parseLong(timeInterval);
        mUnreadCount = TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public String getLastMessage() {
        return mLastMessage;
    }

    /**
     * The stored value is read as milliseconds since the epoch, as java.util.Date(long) expects.
     */
    public Date getLastRegisterTimeDate() {
        return new Date(mLastMessageRegisterTimeInterval);
    }

    public long getLastRegisterTimeInterval() {
        return mLastMessageRegisterTimeInterval;
    }

    public Integer getUnreadCount() {
        return mUnreadCount;
    }
}
