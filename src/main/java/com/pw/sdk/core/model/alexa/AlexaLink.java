/*
 * Mutable record of an app user id with an access token and its expiry. The expiry can be set but
 * is read back only through toString.
 */
package com.pw.sdk.core.model.alexa;

/**
 * Alexa 账号关联信息
 */
public class AlexaLink {

    private int appUserId;
    private String accessToken;
    /**
     * Stored exactly as passed; nothing here turns it into an absolute time or checks it against
     * the clock.
     */
    private long expiresIn;

    public AlexaLink() {
    }

    public int getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    @Override
    public String toString() {
        return "AlexaLink{" +
                "appUserId=" + appUserId +
                ", accessToken=" + accessToken +
                ", expiresIn=" + expiresIn +
                '}';
    }
}
