/*
 * Stand-in for the XLog facade (com.elvishew:xlog, not served here), under the short name the app
 * calls: l initialises it with a configuration and printers; m/b/d/h/e/o log at verbose, debug,
 * info, warn, error and assert level, q (info) and j (debug) log a formatted message. Messages
 * below the configured level, or sent before l, are dropped.
 */
package k2;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {

    private static volatile a_2 config;
    private static volatile Printer[] printers = new Printer[0];

    private e_2() {
    }

    public static void l(a_2 logConfiguration, Printer... logPrinters) {
        List<Printer> list = new ArrayList<>();
        for (Printer printer : logPrinters) {
            if (printer != null) {
                list.add(printer);
            }
        }
        printers = list.toArray(new Printer[0]);
        config = logConfiguration;
    }

    public static void m(String msg) {
        println(Log.VERBOSE, msg, null);
    }

    public static void b(String msg) {
        println(Log.DEBUG, msg, null);
    }

    public static void d(String msg) {
        println(Log.INFO, msg, null);
    }

    public static void h(String msg) {
        println(Log.WARN, msg, null);
    }

    public static void e(String msg, Throwable tr) {
        println(Log.ERROR, msg, tr);
    }

    public static void o(String msg) {
        println(Log.ASSERT, msg, null);
    }

    public static void q(String format, Object... args) {
        println(Log.INFO, format(format, args), null);
    }

    public static void j(String format, Object... args) {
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
        a_2 c = config;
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
