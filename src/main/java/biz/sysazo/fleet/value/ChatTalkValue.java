/*
 * Holds one chat message with its sender, time, the visit, file and assignment it refers to, and
 * the list of readers. After construction, only the assignment id and the read list can change,
 * through their setters.
 */
package biz.sysazo.fleet.value;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.util2.DateFormatUtils;

import java.util.Date;
import java.util.List;

@Keep
public class ChatTalkValue {

    private String userId;
    private String userName;
    private String messageId;
    private String message;
    private long registerTimeInterval;
    private String visitId;
    private String fileId;
    private String assignId;
    /**
     * Kept as the reference passed in, so changes made by the caller or through getRead show up
     * here.
     */
    private List<String> read;

    public ChatTalkValue() { }

    public ChatTalkValue(
            String userId, String userName, String messageId, String message, long timeInterval, String visitId, String fileId,
            String assignId, List<String> read) {
        this.userId = userId;
        this.userName = userName;
        this.messageId = messageId;
        this.message = message;
        this.registerTimeInterval = timeInterval;
        this.visitId = visitId;
        this.fileId = fileId;
        this.assignId = assignId;
        this.read = read;
    }

    public String getAssignId() {
        return assignId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageId() {
        return messageId;
    }

    public List<String> getRead() {
        return read;
    }

    public Date getRegisterDate() {
        return new Date(registerTimeInterval);
    }

    /**
     * Formats the time in 24-hour form, so 1:05 pm prints as "13:05".
     */
    public String getRegisterTimeConvertHHmm() {
        return DateFormatUtils.formatDateOrBlank(new Date(registerTimeInterval), "HH:mm");
    }

    public long getRegisterTimeInterval() {
        return registerTimeInterval;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVisitId() {
        return visitId;
    }

    /**
     * True only when assignId is non-null and non-empty; setAssignId(null) or setAssignId("")
     * makes it false.
     */
    public boolean isAssigned() {
        return !TextUtils.isEmpty(assignId);
    }

    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    public void setRead(List<String> read) {
        this.read = read;
    }
}
