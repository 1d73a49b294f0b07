/*
 * Only access_token and expires_in are exposed; refresh_token and token_type have no getters.
 * Under OAuth 2.0, expires_in counts seconds.
 */
package com.pw.app.ipcpro.net.alexa;

/**
 * OAuth token answer of the account-linking server.
 */
public class ResponseAuthToken {
    private String access_token;
    private String refresh_token;
    private String token_type;
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }
}
