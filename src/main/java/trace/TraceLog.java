/*
 * Routes every level-named static method into one out method. out filters by minimum priority,
 * formats the message through Logger.format, and picks a trailing Throwable out of the arguments.
 * It then either prints to logcat under one tag or calls the matching TraceLogCallback method.
 * Both settings live in volatile statics, so a setCallback on one thread is seen by logging on
 * other threads.
 */
package trace;

import android.util.Log;

import logging.Logger;

/**
 * Static trace log. Until a callback is set it writes to android.util.Log; after setCallback it
 * hands each message at or above the given level (android.util.Log priorities) to the callback.
 */
public final class TraceLog {

    private static final String TAG = "Trace";

    private static volatile TraceLogCallback sCallback;
    /**
     * VERBOSE lets everything through until setCallback sets another level.
     */
    private static volatile int sLevel = Log.VERBOSE;

    private TraceLog() {
    }

    /**
     * Passing a null callback sends output back to logcat while keeping the new level.
     */
    public static void setCallback(TraceLogCallback callback, int level) {
        sCallback = callback;
        sLevel = level;
    }

    public static void verbose(String msg, Object... args) { out(Log.VERBOSE, msg, args); }
    public static void trace(String msg, Object... args) { out(Log.VERBOSE, msg, args); }

    public static void debug(String msg, Object... args) { out(Log.DEBUG, msg, args); }
    public static void d(String msg, Object... args) { out(Log.DEBUG, msg, args); }

    public static void info(String msg, Object... args) { out(Log.INFO, msg, args); }
    public static void i(String msg, Object... args) { out(Log.INFO, msg, args); }
    public static void infoFormat(String msg, Object... args) { out(Log.INFO, msg, args); }
    public static void log(String msg, Object... args) { out(Log.INFO, msg, args); }
    public static void logf(String msg, Object... args) { out(Log.INFO, msg, args); }
    public static void logFormat(String msg, Object... args) { out(Log.INFO, msg, args); }
    public static void print(String msg, Object... args) { out(Log.INFO, msg, args); }
    public static void record(String msg, Object... args) { out(Log.INFO, msg, args); }
    public static void write(String msg, Object... args) { out(Log.INFO, msg, args); }

    public static void warn(String msg, Object... args) { out(Log.WARN, msg, args); }
    public static void warnFormat(String msg, Object... args) { out(Log.WARN, msg, args); }

    public static void error(String msg, Object... args) { out(Log.ERROR, msg, args); }
    public static void e(String msg, Object... args) { out(Log.ERROR, msg, args); }

    /** The current thread's stack, one frame a line. */
    public static String stackTrace() {
        // The Throwable is made here, so the trace starts with this method's own frame.
        return Log.getStackTraceString(new Throwable());
    }

    private static void out(int priority, String msg, Object... args) {
        // Priorities rise from VERBOSE 2 to ERROR 6; with sLevel at WARN (5), debug (3) and info
        // (4) return here before any formatting.
        if (priority < sLevel) {
            return;
        }
        String text = Logger.format(msg, args);
        // Only the last argument is checked: warn("x %s", e) finds e, while an exception placed
        // earlier is not treated as one.
        Throwable tr = args != null && args.length > 0 && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
        // Read once into a local so a concurrent setCallback cannot swap it between the null check
        // and the call.
        TraceLogCallback callback = sCallback;
        if (callback == null) {
            // String.valueOf turns a null formatted text into "null".
            Log.println(priority, TAG, tr == null ? String.valueOf(text)
                    : text + '\n' + Log.getStackTraceString(tr));
            return;
        }
        // Only error passes the Throwable to the callback; the other levels send the text alone.
        switch (priority) {
            case Log.VERBOSE:
                callback.verbose(text);
                break;
            case Log.DEBUG:
                callback.debug(text);
                break;
            case Log.INFO:
                callback.info(text);
                break;
            case Log.WARN:
                callback.warn(text);
                break;
            // Covers ERROR and any higher priority such as ASSERT.
            default:
                callback.error(text, tr);
                break;
        }
    }
}
