/*
 * Formats log records as timestamp, process id, level name, tag and message. Any record whose
 * level is below 3 becomes an empty string.
 */
package com.pw.app.ipcpro.utils;

import android.os.Process;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logformat.LogFormat;
import logging.LogLevelNames;

public class LogFormatter implements LogFormat {
    /**
     * SimpleDateFormat is not thread-safe, so each logging thread gets its own instance.
     */
    private ThreadLocal dateFormats = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        }
    };
    /**
     * Captured once, when the formatter is constructed, and reused for every record.
     */
    final int pid = Process.myPid();

    @Override
    public CharSequence format(long time, int level, String tag, String msg) {
        if (level < 3) {
            return "";
        }
        return String.format(Locale.US, "%s %d %s/%s: %s", ((SimpleDateFormat) this.dateFormats.get()).format(new Date(time)), this.pid, LogLevelNames.nameOf(level), tag, msg);
    }
}
