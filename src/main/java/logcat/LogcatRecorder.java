/*
 * Each call starts a separate, continuously running logcat child process. The returned Process
 * keeps recording to the file until the caller destroys it.
 */
package logcat;

import java.io.IOException;

import logging.Logger;

/**
 * Starts logcat processes that write the app's log to a file.
 */
public final class LogcatRecorder {

    private LogcatRecorder() {
    }

    private static Process start(String... command) {
        try {
            // Standard error is merged into standard output, so both come out of one stream.
            return new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException | SecurityException e) {
            Logger.warn("[LogcatRecorder]start() failed: " + e);
            return null;
        }
    }

    /**
     * Errors of every tag go to path; null when logcat cannot be started.
     */
    public static Process startErrorLog(String path) {
        return start("logcat", "-f", path, "*:E");
    }

    /**
     * Records of one tag go to path; null when logcat cannot be started.
     */
    public static Process startTagLog(String path, String tag) {
        // -s silences every other tag, and a tag given with no priority is logged at all levels.
        return start("logcat", "-f", path, "-s", tag);
    }
}
