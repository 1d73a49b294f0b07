/*
 * Maps android.util.Log priority constants to the single letters used when writing log lines.
 */
package logging;

import android.util.Log;

/**
 * The one-letter names Android gives log levels, as in logcat lines.
 */
public final class LogLevelNames {

    private LogLevelNames() {
    }

    public static String nameOf(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            case Log.ASSERT:
                return "A";
            default:
                // Any other priority is written as its number, so 9 becomes "9" and no record
                // loses its level.
                return String.valueOf(level);
        }
    }
}
