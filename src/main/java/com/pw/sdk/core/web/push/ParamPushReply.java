/*
 * Carries a push reply's app code, message info string, token, account and user id as a
 * Serializable bean whose fields Gson maps to JSON keys. The accessors only read and write the
 * fields, and toString renders all five.
 */
package com.pw.sdk.core.web.push;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParamPushReply implements Serializable {
    @SerializedName("appCode")
    private int appCode;
    @SerializedName("messageInfo")
    private String messageInfo;
    private String token;
    @SerializedName("userAccount")
    private String userAccount;
    @SerializedName("userId")
    private int userId;

    public int getAppCode() {
        return appCode;
    }

    public String getMessageInfo() {
        return messageInfo;
    }

    public String getToken() {
        return token;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public int getUserId() {
        return userId;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public void setMessageInfo(String messageInfo) {
        this.messageInfo = messageInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the two ints are not, so a null string
        // prints as 'null' inside quotes.
        return "ParamPushReply{" +
                "appCode=" + appCode +
                ", messageInfo='" + messageInfo + '\'' +
                ", token='" + token + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", userId=" + userId +
                '}';
    }
}
