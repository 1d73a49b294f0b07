/*
 * Sink with one method per level plus fatal and two format-style log methods; each returns an int
 * whose meaning the implementation sets.
 */
package trace;

/**
 * Receives what TraceLog writes once set with TraceLog.setCallback (the log file writer).
 */
public interface TraceLogCallback {

    int verbose(String message);

    int debug(String message);

    int info(String message);

    int warn(String message);

    int error(String message, Throwable throwable);

    int fatal(String message);

    int log(String format, Object... args);

    int logArgs(String format, Object... args);
}
