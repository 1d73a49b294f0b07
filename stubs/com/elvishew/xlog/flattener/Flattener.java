/*
 * Part of the stand-in for the XLog logging library (com.elvishew:xlog, not served here): turns
 * one log record into the line the file printer (FilePrinter) writes.
 */
package com.elvishew.xlog.flattener;

public interface Flattener {
    CharSequence flatten(long timeMillis, int logLevel, String tag, String message);
}
