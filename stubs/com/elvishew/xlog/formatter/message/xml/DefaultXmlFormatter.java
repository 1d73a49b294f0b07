/*
 * Stand-in for XLog's XML formatter (com.elvishew:xlog, not served here): the app hands one to the
 * log configuration, which formats no XML.
 */
package com.elvishew.xlog.formatter.message.xml;

public class DefaultXmlFormatter {
}
