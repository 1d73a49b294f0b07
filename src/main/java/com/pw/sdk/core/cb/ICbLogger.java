/*
 * Logging interface with five level methods, from verbose to error; each takes one message string
 * that is already formatted.
 */
package com.pw.sdk.core.cb;

/**
 * Log sink handed to the native layer with nXmSetLogger; one method per level.
 */
public interface ICbLogger {
    void logV(String msg);

    void logD(String msg);

    void logI(String msg);

    void logW(String msg);

    void logE(String msg);
}
