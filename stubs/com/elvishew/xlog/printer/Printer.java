/*
 * Part of the stand-in for the XLog logging library (com.elvishew:xlog, not served here): a log
 * sink (Android log, file).
 */
package com.elvishew.xlog.printer;

public interface Printer {
    void println(int logLevel, String tag, String msg);
}
