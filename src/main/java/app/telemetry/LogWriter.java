/*
 * Chainable writer contract: setConfig and add return the writer, and encode produces the upload
 * bytes.
 */
package app.telemetry;

/**
 * Turns buffered events into bytes for upload: format 0 is JSON, anything else protobuf.
 */
public interface LogWriter {

    LogWriter setConfig(LogConfig logConfig);

    LogWriter add(LogEvent logEvent);

    byte[] encode(int format, boolean enableDebug);

    /** Name of the device the log is for, or "NA". */
    String getDeviceName();
}
