/*
 * All four fields, including the aws_code the Alexa app returned, are set once by the constructor,
 * with no setters or getters.
 */
package com.pw.app.ipcpro.net.alexa;

/**
 * Body of the bind-state query made with the code the Alexa app returned.
 */
public class RequestBindState {
    private int user_id;
    private String access_token;
    private String aws_code;
    private int app_id;

    public RequestBindState(int userId, String accessToken, String awsCode, int appId) {
        this.user_id = userId;
        this.access_token = accessToken;
        this.aws_code = awsCode;
        this.app_id = appId;
    }
}
