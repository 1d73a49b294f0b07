/*
 * Stand-in for XLog's stack-trace formatter (com.elvishew:xlog, not served here): the app hands one
 * to the log configuration, which formats no stack trace.
 */
package com.elvishew.xlog.formatter.stacktrace;

public class DefaultStackTraceFormatter {
}
