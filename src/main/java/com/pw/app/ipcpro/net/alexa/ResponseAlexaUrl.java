/*
 * Read-only answer. code has no getter, so callers see only the two links, both null until filled.
 */
package com.pw.app.ipcpro.net.alexa;

/**
 * The link into the Alexa app and the login-with-Amazon link used when the app is missing.
 */
public class ResponseAlexaUrl {
    private int code;
    private String alex_url;
    private String lwa_url;

    public String getAlex_url() {
        return alex_url;
    }

    public String getLwa_url() {
        return lwa_url;
    }
}
