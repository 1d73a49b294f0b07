/*
 * Stand-in for XLog's JSON formatter (com.elvishew:xlog, not served here): the app hands one to the
 * log configuration, which formats no JSON.
 */
package com.elvishew.xlog.formatter.message.json;

public class DefaultJsonFormatter {
}
