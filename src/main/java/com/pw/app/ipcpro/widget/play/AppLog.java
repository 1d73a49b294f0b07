/*
 * Static logging shorthands that forward each message to Logger. info, log and both format methods
 * log at info level; debug and verbose log at debug level; error logs at error level.
 */
package com.pw.app.ipcpro.widget.play;

import logging.Logger;

/**
 * Log calls of the play views; each goes to the project's Logger.
 */
public final class AppLog {

    private AppLog() {
    }

    public static void info(String msg) {
        Logger.info(msg);
    }

    public static void log(String msg) {
        Logger.info(msg);
    }

    public static void debug(String msg) {
        Logger.debug(msg);
    }

    public static void verbose(String msg) {
        Logger.debug(msg);
    }

    public static void error(String msg) {
        Logger.error(msg);
    }

    public static void traceFormat(String format, Object... args) {
        // String.format without a locale formats numbers with the device's default locale.
        Logger.info(String.format(format, args));
    }

    public static void logFormat(String format, Object... args) {
        Logger.info(String.format(format, args));
    }
}
