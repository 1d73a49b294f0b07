/*
 * Getters expose code, aws_token and aws_endpoint. toString leaves out aws_token, so logging the
 * answer does not print the token.
 */
package com.pw.app.ipcpro.net.alexa;

/**
 * Answer of the bind-state, bind and unbind requests; code 200 is success.
 */
public class ResponseBindState {
    private int code;
    private String msg;
    private String aws_token;
    private String aws_endpoint;

    public int getCode() {
        return code;
    }

    public String getAws_token() {
        return aws_token;
    }

    public String getAws_endpoint() {
        return aws_endpoint;
    }

    @Override
    public String toString() {
        return "ResponseBindState{code=" + code + ", msg='" + msg + "', aws_endpoint='" + aws_endpoint + "'}";
    }
}
