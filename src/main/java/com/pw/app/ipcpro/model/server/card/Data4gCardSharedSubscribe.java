/*
 * Carries one shared 4G subscription entry, mapped by Gson from JSON keys such as UUID, orderno
 * and expiration_time into public fields, with no logic beyond toString. Data4gCardSubscribe keeps
 * a list of these in shareList and picks one out by its uuid.
 */
package com.pw.app.ipcpro.model.server.card;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data4gCardSharedSubscribe implements Serializable {

    @SerializedName("UUID")
    public String uuid;
    @SerializedName("orderno")
    public String orderNo;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("expiration_time")
    public String expireTime;
    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;

    @Override
    public String toString() {
        return "Data4gCardSharedSubscribe{" +
                "uuid=" + uuid +
                ", orderNo='" + orderNo + '\'' +
                ", createTime='" + createTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
