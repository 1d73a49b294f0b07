/*
 * The outer code and msg have no getters. Callers reach client_id and redirect_uri through
 * getData, which returns null when no data object was set.
 */
package com.pw.app.ipcpro.net.alexa;

/**
 * Answer of the OAuth code request: the code and the client it was issued for.
 */
public class ResponseCodeAuthData {
    private int code;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String client_id;
        private String redirect_uri;

        public String getClient_id() {
            return client_id;
        }

        public String getRedirect_uri() {
            return redirect_uri;
        }
    }
}
