/*
 * Like RequestBindState but without aws_code: only user id, access token and app id are set, once,
 * in the constructor.
 */
package com.pw.app.ipcpro.net.alexa;

/**
 * Body of the bind-state query made with the account's access token only.
 */
public class RequestBindStateV2 {
    private int user_id;
    private String access_token;
    private int app_id;

    public RequestBindStateV2(int userId, String accessToken, int appId) {
        this.user_id = userId;
        this.access_token = accessToken;
        this.app_id = appId;
    }
}
