package com.pw.sdk.api;

/**
 * Part of the PwNativeApi stand-in: an account's log-upload setting as the cloud keeps it.
 */
public class UserLogConfig {
    private final boolean logUploadEnabled;

    public UserLogConfig(boolean logUploadEnabled) {
        this.logUploadEnabled = logUploadEnabled;
    }

    public boolean isLogUploadEnabled() {
        return logUploadEnabled;
    }
}
