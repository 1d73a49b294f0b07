/*
 * Stand-in for the XLog facade (com.elvishew:xlog, not served here): init takes a configuration
 * and printers; v/d/i/w/e log at verbose, debug, info, warn and error level, logAssert at assert
 * level, and i and d with arguments log a formatted message. Messages below the configured level,
 * or sent before init, are dropped.
 */
package com.elvishew.xlog;

import android.util.Log;

import com.elvishew.xlog.printer.Printer;

import java.util.ArrayList;
import java.util.List;

public final class XLog {

    private static volatile LogConfiguration config;
    private static volatile Printer[] printers = new Printer[0];

    private XLog() {
    }

    public static void init(LogConfiguration logConfiguration, Printer... logPrinters) {
        List<Printer> list = new ArrayList<>();
        for (Printer printer : logPrinters) {
            if (printer != null) {
                list.add(printer);
            }
        }
        printers = list.toArray(new Printer[0]);
        config = logConfiguration;
    }

    public static void v(String msg) {
        println(Log.VERBOSE, msg, null);
    }

    public static void d(String msg) {
        println(Log.DEBUG, msg, null);
    }

    public static void i(String msg) {
        println(Log.INFO, msg, null);
    }

    public static void w(String msg) {
        println(Log.WARN, msg, null);
    }

    public static void e(String msg, Throwable tr) {
        println(Log.ERROR, msg, tr);
    }

    public static void logAssert(String msg) {
        println(Log.ASSERT, msg, null);
    }

    public static void i(String format, Object... args) {
        println(Log.INFO, format(format, args), null);
    }

    public static void d(String format, Object... args) {
        println(Log.DEBUG, format(format, args), null);
    }

    private static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    private static void println(int level, String msg, Throwable tr) {
        LogConfiguration c = config;
        // A message sent before init is silently dropped here, whereas XLog throws
        // IllegalStateException when used uninitialized.
        if (c == null || level < c.logLevel) {
            return;
        }
        List<String> segments = new ArrayList<>();
        if (c.withThreadInfo) {
            segments.add(c.threadFormatter.format(Thread.currentThread()));
        }
        String body = msg == null ? "null" : msg;
        if (tr != null) {
            body = body + "\n" + c.throwableFormatter.format(tr);
        }
        segments.add(body);
        String out;
        if (c.withBorder) {
            out = c.borderFormatter.format(segments.toArray(new String[0]));
        } else {
            StringBuilder sb = new StringBuilder();
            for (String segment : segments) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(segment);
            }
            out = sb.toString();
        }
        for (Printer printer : printers) {
            printer.println(level, c.tag, out);
        }
    }
}
