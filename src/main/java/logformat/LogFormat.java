/*
 * Single-method contract for rendering a record; each implementation chooses its own line layout.
 */
package logformat;

/**
 * Turns one log record into the line written to a log file; an empty result drops the record.
 */
public interface LogFormat {

    CharSequence format(long time, int level, String tag, String msg);
}
