/*
 * Routes every call to one private out method with a priority and a tag. The many public names are
 * aliases that differ only in priority: info, debug, verbose, warn or error. Everything goes under
 * one fixed tag unless withTag or logTagError is used. format builds the text; out then appends
 * any stack trace and hands the result to Log.println.
 */
package logging;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * The app's static log facade over android.util.Log. A message given with arguments is formatted
 * with String.format when it holds a '%', else the arguments are appended after a space. A
 * Throwable as last argument is written with its stack trace.
 */
public class Logger {

    /**
     * The tag for every call that does not pass its own, so logcat can filter the app's output on
     * it.
     */
    private static final String TAG = "App";

    protected Logger() {
    }

    public static void info(String msg, Object... args) { out(Log.INFO, TAG, msg, args); }
    public static void i(String msg, Object... args) { out(Log.INFO, TAG, msg, args); }
    public static void infoFormat(String msg, Object... args) { out(Log.INFO, TAG, msg, args); }
    public static void infof(String msg, Object... args) { out(Log.INFO, TAG, msg, args); }
    public static void logInfo(String msg, Object... args) { out(Log.INFO, TAG, msg, args); }
    public static void notice(String msg, Object... args) { out(Log.INFO, TAG, msg, args); }
    public static void print(String msg, Object... args) { out(Log.INFO, TAG, msg, args); }
    public static void printf(String msg, Object... args) { out(Log.INFO, TAG, msg, args); }
    public static void log(String msg, Object... args) { out(Log.INFO, TAG, msg, args); }
    public static void logf(String msg, Object... args) { out(Log.INFO, TAG, msg, args); }
    public static void logFormat(String msg, Object... args) { out(Log.INFO, TAG, msg, args); }
    public static void logFormatted(String msg, Object... args) { out(Log.INFO, TAG, msg, args); }
    public static void logMessage(String msg, Object... args) { out(Log.INFO, TAG, msg, args); }

    public static void debug(String msg, Object... args) { out(Log.DEBUG, TAG, msg, args); }
    public static void d(String msg, Object... args) { out(Log.DEBUG, TAG, msg, args); }
    public static void debugFormat(String msg, Object... args) { out(Log.DEBUG, TAG, msg, args); }
    public static void dFormat(String msg, Object... args) { out(Log.DEBUG, TAG, msg, args); }

    public static void verbose(String msg, Object... args) { out(Log.VERBOSE, TAG, msg, args); }
    public static void v(String msg, Object... args) { out(Log.VERBOSE, TAG, msg, args); }
    public static void trace(String msg, Object... args) { out(Log.VERBOSE, TAG, msg, args); }

    public static void warn(String msg, Object... args) { out(Log.WARN, TAG, msg, args); }
    public static void w(String msg, Object... args) { out(Log.WARN, TAG, msg, args); }
    public static void warnFormat(String msg, Object... args) { out(Log.WARN, TAG, msg, args); }
    /**
     * warnThrowable and the other cause-named variants add no handling of their own; a stack trace
     * appears only when a Throwable is the last argument.
     */
    public static void warnThrowable(String msg, Object... args) { out(Log.WARN, TAG, msg, args); }
    public static void warnWithCause(String msg, Object... args) { out(Log.WARN, TAG, msg, args); }
    public static void warnException(String msg, Object... args) { out(Log.WARN, TAG, msg, args); }

    public static void error(String msg, Object... args) { out(Log.ERROR, TAG, msg, args); }
    public static void e(String msg, Object... args) { out(Log.ERROR, TAG, msg, args); }
    public static void errorFormat(String msg, Object... args) { out(Log.ERROR, TAG, msg, args); }
    public static void errorWithCause(String msg, Object... args) { out(Log.ERROR, TAG, msg, args); }
    public static void exception(String msg, Object... args) { out(Log.ERROR, TAG, msg, args); }
    public static void logError(String msg, Object... args) { out(Log.ERROR, TAG, msg, args); }
    public static void logFormatError(String msg, Object... args) { out(Log.ERROR, TAG, msg, args); }

    /** Logs under the given tag instead of the app's. */
    public static void withTag(String tag, String msg) { out(Log.INFO, tag, msg); }
    /**
     * withTag and logTagError pass no arguments, so format returns msg as it is and any '%' in it
     * is printed literally.
     */
    public static void logTagError(String tag, String msg) { out(Log.ERROR, tag, msg); }

    /**
     * String.valueOf turns null into "null" and otherwise uses the object's toString.
     */
    public static void logObject(Object obj) { out(Log.INFO, TAG, String.valueOf(obj)); }

    public static void logStackTrace(StackTraceElement[] trace) {
        // Each frame goes on its own line as "\tat frame", as in a Java trace; a null or empty
        // array logs an empty message.
        StringBuilder sb = new StringBuilder();
        if (trace != null) {
            for (StackTraceElement element : trace) {
                sb.append("\tat ").append(element).append('\n');
            }
        }
        out(Log.ERROR, TAG, sb.toString());
    }

    public static String format(String msg, Object... args) {
        // With no arguments, msg is returned untouched, null included.
        if (args == null || args.length == 0) {
            return msg;
        }
        // Locale.US keeps a number such as 1.5 written with a dot on every device. Example: "id
        // %d" with 5 gives "id 5", while "100%" with 5 makes String.format throw and falls back to
        // "100% 5".
        if (msg != null && msg.indexOf('%') >= 0) {
            try {
                return String.format(Locale.US, msg, args);
            } catch (IllegalFormatException ignored) {
                // falls through to appending the arguments
            }
        }
        // String.valueOf turns a null msg into "null". Each argument follows after one space, a
        // Throwable by its toString, e.g. "fail. java.io.IOException: x".
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }

    private static void out(int priority, String tag, String msg, Object... args) {
        String text = format(msg, args);
        // The Throwable still counts as a format argument, so its toString appears in the text and
        // its full trace follows on the lines after.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            text = text + '\n' + Log.getStackTraceString((Throwable) args[args.length - 1]);
        }
        // Log.println needs a non-null message, so a null text is replaced with "null".
        Log.println(priority, tag, text == null ? "null" : text);
    }
}
