/*
 * Part of the stand-in for the XLog logging library (com.elvishew:xlog, not served here), kept
 * under the short package names the app calls: a log sink (Android log, file).
 */
package k2;

public interface Printer {
    void println(int logLevel, String tag, String msg);
}
