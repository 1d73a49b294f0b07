/*
 * Stand-in for XLog's LogConfiguration (com.elvishew:xlog, not served here): tag, minimum level
 * (android.util.Log priorities; lower levels are dropped), border and thread-info switches, and
 * the formatters it uses (thread, throwable, border; the JSON, XML and stack-trace ones it is
 * handed go unused). Built with Builder.
 */
package com.elvishew.xlog;

import com.elvishew.xlog.formatter.border.DefaultBorderFormatter;
import com.elvishew.xlog.formatter.message.json.DefaultJsonFormatter;
import com.elvishew.xlog.formatter.message.throwable.DefaultThrowableFormatter;
import com.elvishew.xlog.formatter.message.xml.DefaultXmlFormatter;
import com.elvishew.xlog.formatter.stacktrace.DefaultStackTraceFormatter;
import com.elvishew.xlog.formatter.thread.DefaultThreadFormatter;

public class LogConfiguration {

    final String tag;
    final int logLevel;
    final boolean withBorder;
    final boolean withThreadInfo;
    final DefaultThrowableFormatter throwableFormatter;
    final DefaultThreadFormatter threadFormatter;
    final DefaultBorderFormatter borderFormatter;

    LogConfiguration(Builder builder) {
        tag = builder.tag;
        logLevel = builder.logLevel;
        withBorder = builder.withBorder;
        withThreadInfo = builder.withThreadInfo;
        throwableFormatter = builder.throwableFormatter != null ? builder.throwableFormatter : new DefaultThrowableFormatter();
        threadFormatter = builder.threadFormatter != null ? builder.threadFormatter : new DefaultThreadFormatter();
        borderFormatter = builder.borderFormatter != null ? builder.borderFormatter : new DefaultBorderFormatter();
    }

    /** Builder: tag, level, border and thread-info switches, formatters, build. */
    public static class Builder {
        private String tag = "X-LOG";
        private int logLevel = Integer.MIN_VALUE;
        private boolean withBorder;
        private boolean withThreadInfo;
        private DefaultThrowableFormatter throwableFormatter;
        private DefaultThreadFormatter threadFormatter;
        private DefaultBorderFormatter borderFormatter;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder enableBorder() {
            withBorder = true;
            return this;
        }

        public Builder enableThreadInfo() {
            withThreadInfo = true;
            return this;
        }

        /**
         * The formatter is dropped here; in XLog it formats messages logged with XLog.json.
         */
        public Builder jsonFormatter(DefaultJsonFormatter formatter) {
            return this;
        }

        /**
         * Dropped here too; in XLog it formats messages logged with XLog.xml.
         */
        public Builder xmlFormatter(DefaultXmlFormatter formatter) {
            return this;
        }

        public Builder throwableFormatter(DefaultThrowableFormatter formatter) {
            throwableFormatter = formatter;
            return this;
        }

        public Builder threadFormatter(DefaultThreadFormatter formatter) {
            threadFormatter = formatter;
            return this;
        }

        /**
         * Dropped here; in XLog it formats the call-site stack trace added when stack traces are
         * enabled.
         */
        public Builder stackTraceFormatter(DefaultStackTraceFormatter formatter) {
            return this;
        }

        public Builder borderFormatter(DefaultBorderFormatter formatter) {
            borderFormatter = formatter;
            return this;
        }

        public LogConfiguration build() {
            return new LogConfiguration(this);
        }
    }
}
