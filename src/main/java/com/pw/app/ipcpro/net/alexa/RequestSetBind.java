/*
 * One class serves both bind and unbind, and nothing in the body says which is meant. All five
 * fields are fixed by the constructor.
 */
package com.pw.app.ipcpro.net.alexa;

/**
 * Body of the bind and unbind requests.
 */
public class RequestSetBind {
    private int user_id;
    private String access_token;
    private String aws_token;
    private int app_id;
    private String aws_endpoint;

    public RequestSetBind(int userId, String accessToken, String awsToken, int appId, String awsEndpoint) {
        this.user_id = userId;
        this.access_token = accessToken;
        this.aws_token = awsToken;
        this.app_id = appId;
        this.aws_endpoint = awsEndpoint;
    }
}
