/*
 * Sets up XLog with a console printer and, when a path is given, a size-rotated file printer, then
 * points TraceLog's callback at an adapter that forwards each TraceLog level to an XLog level.
 * initLogger installs both the printers and the callback, so logging through either one depends on
 * it having run. getCallerInfo formats one stack frame as a short location tag for log lines.
 */
package com.pw.app.ipcpro.utils;

import android.util.Log;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.formatter.border.DefaultBorderFormatter;
import com.elvishew.xlog.formatter.message.json.DefaultJsonFormatter;
import com.elvishew.xlog.formatter.message.throwable.DefaultThrowableFormatter;
import com.elvishew.xlog.formatter.message.xml.DefaultXmlFormatter;
import com.elvishew.xlog.formatter.stacktrace.DefaultStackTraceFormatter;
import com.elvishew.xlog.formatter.thread.DefaultThreadFormatter;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2;
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator;
import com.pw.sdk.android.biz.StringUtils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import trace.TraceLog;
import trace.TraceLogCallback;

public abstract class LogUtils {

    /**
     * Routes every TraceLog callback to XLog; each one returns 0 whatever the result.
     */
    private static class XlogAdapter implements TraceLogCallback {

        @Override
        public int verbose(String message) {
            XLog.v(message);
            return 0;
        }

        @Override
        public int error(String message, Throwable throwable) {
            XLog.e(message, throwable);
            return 0;
        }

        @Override
        public int log(String format, Object... args) {
            // log and info both go to XLog.i, and logArgs goes to XLog.d; both format-style
            // methods pass their args on for XLog to format.
            XLog.i(format, args);
            return 0;
        }

        @Override
        public int debug(String message) {
            XLog.d(message);
            return 0;
        }

        @Override
        public int info(String message) {
            XLog.i(message);
            return 0;
        }

        @Override
        public int warn(String message) {
            XLog.w(message);
            return 0;
        }

        @Override
        public int logArgs(String format, Object... args) {
            XLog.d(format, args);
            return 0;
        }

        @Override
        public int fatal(String message) {
            // fatal maps to XLog's assert level, the highest it has.
            XLog.logAssert(message);
            return 0;
        }
    }

    public static ConcurrentHashMap loggerMap = new ConcurrentHashMap();

    /**
     * Returns the frame at index 4 of the current thread's stack trace, formatted, or an empty
     * string when the trace has five or fewer frames.
     */
    public static String getCallerInfo() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if(elements != null && elements.length > 5) {
            return formatStackElement(elements[4]);
        }
        return "";
    }

    private static String formatStackElement(StackTraceElement element) {
        if(element == null) {
            return "";
        }

        String className = "";
        // Keeps the simple class name after the last dot, so "a.b.Foo" becomes "Foo" and the
        // result reads like "[Foo.java Foo::run 42],".
        List<String> splits = StringUtils.splitWithChar(element.getClassName(), '.');
        if(splits != null && splits.size() != 0) {
            className = splits.get(splits.size()-1);
        }

        // A fixed locale keeps the formatting of %d independent of the device's settings.
        return String.format(Locale.CHINA, "[%s %s::%s %d],",
                element.getFileName(), className, element.getMethodName(), element.getLineNumber());
    }

    /**
     * logName becomes the tag on every line.
     */
    public static void initLogger(String logName, boolean isDebug, String logPath) {
        // @formatter:off
        LogConfiguration.Builder baseBuilder = new LogConfiguration.Builder().tag(logName);
        // Debug passes Integer.MIN_VALUE plus the extra components; release passes Log.INFO with
        // no extras.
        LogConfiguration config = (
                isDebug
                ? baseBuilder.logLevel(Integer.MIN_VALUE).enableBorder()

                    .jsonFormatter(new DefaultJsonFormatter())
                    .xmlFormatter(new DefaultXmlFormatter())
                    .throwableFormatter(new DefaultThrowableFormatter())
                    .threadFormatter(new DefaultThreadFormatter())
                    .stackTraceFormatter(new DefaultStackTraceFormatter())

                    .borderFormatter(new DefaultBorderFormatter())
                    .enableThreadInfo()
                : baseBuilder.logLevel(Log.INFO).enableThreadInfo()
        ).build();

        AndroidPrinter androidPrinter = new AndroidPrinter();

        FilePrinter filePrinter = null;
        if(logPath != null) {
            // The file name never changes; FileSizeBackupStrategy2 rolls the file over past 10 MiB
            // and keeps up to two backups, and lines are flattened by LogFileFormatter.
            filePrinter = new FilePrinter.Builder(logPath)
                    .fileNameGenerator(new ChangelessFileNameGenerator("xlog.log"))
                    .backupStrategy(new FileSizeBackupStrategy2(10 * 1024 * 1024, 2)) //10M限制
                    .flattener(new LogFileFormatter())
                    .build();
        }

        // The two init calls differ only in whether the file printer is included.
        if(logPath == null) {
            XLog.init(config, androidPrinter);
        } else {
            XLog.init(config, androidPrinter, filePrinter);
        }

        // The callback level follows the build type: VERBOSE for debug, INFO otherwise.
        TraceLog.setCallback(new XlogAdapter(), !isDebug ? Log.INFO : Log.VERBOSE);
    }
}
