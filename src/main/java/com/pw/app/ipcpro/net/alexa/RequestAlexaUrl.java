/*
 * user_id, access_token and app_id are set once by the constructor, and there are no setters or
 * getters.
 */
package com.pw.app.ipcpro.net.alexa;

/**
 * Body of the query for the Alexa app and login-with-Amazon links.
 */
public class RequestAlexaUrl {
    private int user_id;
    private String access_token;
    private int app_id;

    public RequestAlexaUrl(int userId, String accessToken, int appId) {
        this.user_id = userId;
        this.access_token = accessToken;
        this.app_id = appId;
    }
}
