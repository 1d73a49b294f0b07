/*
 * Stand-in for XLog's Android printer (com.elvishew:xlog, not served here): writes to
 * android.util.Log, in chunks of at most 4000 characters.
 */
package com.elvishew.xlog.printer;

import android.util.Log;

public class AndroidPrinter implements Printer {

    private static final int MAX_CHUNK = 4000;

    @Override
    public void println(int logLevel, String tag, String msg) {
        if (msg == null) {
            msg = "null";
        }
        int length = msg.length();
        if (length <= MAX_CHUNK) {
            Log.println(logLevel, tag, msg);
            return;
        }
        for (int start = 0; start < length; start += MAX_CHUNK) {
            Log.println(logLevel, tag, msg.substring(start, Math.min(length, start + MAX_CHUNK)));
        }
    }
}
