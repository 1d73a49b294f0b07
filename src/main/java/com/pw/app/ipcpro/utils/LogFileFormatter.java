/*
 * Adapts LogFormatter to xLog's Flattener, passing each entry's time, level, tag and message
 * straight to a formatter it owns.
 */
package com.pw.app.ipcpro.utils;

import com.elvishew.xlog.flattener.Flattener;

/**
 * Lines of the log file, in LogFormatter's layout.
 */
public class LogFileFormatter implements Flattener {
    private final LogFormatter formatter = new LogFormatter();

    @Override
    public CharSequence flatten(long timeMillis, int logLevel, String tag, String message) {
        return formatter.format(timeMillis, logLevel, tag, message);
    }
}
