/*
 * Static debug helpers: print and log pass text straight to Logger.debug, while verbose and debug
 * format their arguments first.
 */
package com.pw.app.ipcpro.widget.play;

import java.util.Locale;

import logging.Logger;

/**
 * Debug output of the play views (drag, zoom, viewport), written to the app log.
 */
public abstract class ConsoleLog {

    public static void print(String msg) {
        Logger.debug(msg);
    }

    public static void log(String msg) {
        Logger.debug(msg);
    }

    public static void verbose(String format, Object... args) {
        // Formatting with Locale.US keeps a dot as the decimal separator whatever the device
        // language, so %.2f of 1.5 gives 1.50.
        Logger.verbose(String.format(Locale.US, format, args));
    }

    public static void debug(String format, Object... args) {
        Logger.debug(String.format(Locale.US, format, args));
    }
}
