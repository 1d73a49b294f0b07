/*
 * Describes the state reported for one pushed message: its id plus either the receive or the
 * display state, mapped by Gson to the keys messageId and state.
 */
package com.pw.sdk.core.web.push;

import androidx.annotation.StringDef;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * "messageId":"77d831b0feb39bf3fb6cbdc12339ca6b",
 * "state":"message_receive"
 */
public class ReplyMsgInfo implements Serializable {
    public static final String STATE_RECEIVE_MSG = "message_receive";
    public static final String STATE_DISPLAY_MSG = "message_display";

    /**
     * With SOURCE retention this check exists only for lint at build time; at runtime the
     * constructor and setState accept any string, including null.
     */
    @StringDef({STATE_RECEIVE_MSG, STATE_DISPLAY_MSG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageState {
    }


    @SerializedName("messageId")
    private String messageId;
    @SerializedName("state")
    private String state;

    /**
     * Lets Gson create an instance before it fills the fields from JSON.
     */
    public ReplyMsgInfo() {
    }

    public ReplyMsgInfo(String messageId, @MessageState String state) {
        this.messageId = messageId;
        this.state = state;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getState() {
        return state;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setState(@MessageState String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "ReplyMsgInfo{" +
                "messageId='" + messageId + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
