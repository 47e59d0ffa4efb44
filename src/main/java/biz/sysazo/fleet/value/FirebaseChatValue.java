/*
 * Holds one chat message as plain fields, with a public no-argument constructor and getters, the
 * shape that reflection-based mappers need to read and rebuild it. @Keep stops code shrinking from
 * removing or renaming it. The second constructor builds the message from a ChatTalkValue, adding
 * the group-name map and the user name passed alongside it.
 */
package biz.sysazo.fleet.value;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

/**
 * サーバーに保存するチャットの値情報値
 */
@Keep
public class FirebaseChatValue {

    private String message;
    private String messageId;
    private String userId;
    private String assignId;
    private String fileId;
    private String visitId;
    private long registerTimeInterval;
    private List<String> read;
    private Map<String, String> groupName;
    private String userName;

    public FirebaseChatValue() {
    }

    /**
     * Copies each message field from talkValue, so talkValue must not be null. The read list is
     * stored as returned by getRead.
     */
    public FirebaseChatValue(ChatTalkValue talkValue, Map<String, String> groupName, String userName) {
        this.message = talkValue.getMessage();
        this.messageId = talkValue.getMessageId();
        this.userId = talkValue.getUserId();
        this.assignId = talkValue.getAssignId();
        this.fileId = talkValue.getFileId();
        this.visitId = talkValue.getVisitId();
        this.registerTimeInterval = talkValue.getRegisterTimeInterval();
        this.read = talkValue.getRead();
        this.groupName = groupName;
        this.userName = userName;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAssignId() {
        return assignId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getVisitId() {
        return visitId;
    }

    public long getRegisterTimeInterval() {
        return registerTimeInterval;
    }

    public List<String> getRead() {
        return read;
    }

    public Map<String, String> getGroupName() {
        return groupName;
    }

    public String getUserName() {
        return userName;
    }

}
