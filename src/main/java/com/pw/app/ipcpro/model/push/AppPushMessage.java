/*
 * Wraps one push message: its two type codes, id, title and text, an AndroidPushMsg payload, and
 * two flags. The three info getters reach into the payload and return null when no payload is set,
 * so callers can ask for any part without first checking messageData. Unlike the payload classes,
 * its fields carry no SerializedName, so a Gson mapping uses the Java field names as they stand.
 */
package com.pw.app.ipcpro.model.push;

import java.io.Serializable;

public class AppPushMessage implements Serializable {

    public AppPushMessage() {
    }

    /**
     * Both int codes read 0 when never set or when their key is absent from the input.
     */
    private int pushType;
    private String messageId;
    private int messageType;
    private String messageTitle;
    private String messageContent;
    /**
     * May be null. The three info getters check it before delegating.
     */
    private AndroidPushMsg messageData;
    /**
     * 收到后是否提交日志
     */
    private boolean shouldUploadLog;
    /**
     * 收到后是否给出自动回复响应
     */
    private boolean shouldAutoReply;

    /**
     * Returns null both when no payload is set and when the payload has no common device part. A
     * null result does not tell these two cases apart.
     */
    public CommonDeviceMsgInfo getCommonDeviceMsgInfo() {
        if (messageData != null) {
            return messageData.getCommonDeviceMsgInfo();
        }
        return null;
    }

    /**
     * Same null-safe delegation as getCommonDeviceMsgInfo, here for the IPC part.
     */
    public IpcNotiMsgInfo getIpcNotiMsgInfo() {
        if (messageData != null) {
            return messageData.getIpcNotiMsgInfo();
        }
        return null;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public AndroidPushMsg getMessageData() {
        return messageData;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getPushType() {
        return pushType;
    }

    /**
     * Same null-safe delegation, here for the web part. It returns null when either messageData or
     * its web part is missing.
     */
    public WebNotiMsgInfo getWebNotiMsgInfo() {
        if (messageData != null) {
            return messageData.getWebNotiMsgInfo();
        }
        return null;
    }

    public boolean isShouldAutoReply() {
        return shouldAutoReply;
    }

    public boolean isShouldUploadLog() {
        return shouldUploadLog;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageData(AndroidPushMsg messageData) {
        this.messageData = messageData;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setShouldAutoReply(boolean shouldAutoReply) {
        this.shouldAutoReply = shouldAutoReply;
    }

    public void setShouldUploadLog(boolean shouldUploadLog) {
        this.shouldUploadLog = shouldUploadLog;
    }

    @Override
    public String toString() {
        // Unlike the other object fields, messageData is wrapped in single quotes, so its nested
        // toString text appears inside quotes.
        return "AppPushMessage{" +
                "pushType=" + pushType +
                ", messageId='" + messageId + '\'' +
                ", messageType=" + messageType +
                ", messageTitle='" + messageTitle + '\'' +
                ", messageContent='" + messageContent + '\'' +
                ", messageData='" + messageData + '\'' +
                ", shouldUploadLog=" + shouldUploadLog +
                ", shouldAutoReply=" + shouldAutoReply +
                '}';
    }
}
