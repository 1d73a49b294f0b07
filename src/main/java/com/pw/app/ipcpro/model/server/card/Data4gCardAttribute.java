/*
 * Holds a server reply about one 4G card, mapped by Gson from the keys UUID, response, msg and
 * attribute, with plain getters and setters. Whether the card counts as self-operated is not
 * stored. It is worked out from attribute by Card4gBiz.isSelfOperated on each call, so changing
 * attribute through its setter also changes what isOurCard returns.
 */
package com.pw.app.ipcpro.model.server.card;

import com.google.gson.annotations.SerializedName;
import com.pw.app.ipcpro.biz.Card4gBiz;

import java.io.Serializable;

public class Data4gCardAttribute implements Serializable {

    @SerializedName("UUID")
    private String uuid;
    @SerializedName("response")
    private String response;
    @SerializedName("msg")
    private String msg;
    //本字段用于判断属性是否为自营
    @SerializedName("attribute")
    private String attribute;

    public String getAttribute() {
        return attribute;
    }

    public String getMsg() {
        return msg;
    }

    public String getResponse() {
        return response;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Passes the current attribute straight to Card4gBiz.isSelfOperated, which may be null when
     * the reply had no attribute key.
     */
    public boolean isOurCard() {
        return Card4gBiz.isSelfOperated(attribute);
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "Data4gCardAttribute{" +
                "uuid='" + uuid + '\'' +
                ", response='" + response + '\'' +
                ", msg='" + msg + '\'' +
                ", attribute='" + attribute + '\'' +
                '}';
    }
}
