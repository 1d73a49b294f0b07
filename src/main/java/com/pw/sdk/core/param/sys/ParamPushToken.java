/*
 * Carries a push token report. The push type and token come from the constructor, while the user
 * id and user server name are added later by setters and stay 0 and null until then.
 */
package com.pw.sdk.core.param.sys;

/**
 * 推送 token 上报参数
 */
public class ParamPushToken {

    private int pushType;
    private String pushToken;
    private int userId;
    private String userServerName;

    public ParamPushToken() {
    }

    public ParamPushToken(int pushType, String pushToken) {
        this.pushType = pushType;
        this.pushToken = pushToken;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserServerName(String userServerName) {
        this.userServerName = userServerName;
    }

    @Override
    public String toString() {
        return "ParamPushToken{" +
                "pushType=" + pushType +
                ", pushToken=" + pushToken +
                ", userId=" + userId +
                ", userServerName=" + userServerName +
                '}';
    }
}
