/*
 * Collects log events in a LogBuffer and serializes a snapshot of it as either indented JSON or a
 * proto-style binary encoding. Events go into the buffer through add. encode pushes the current
 * config into the buffer before taking the snapshot.
 */
package app.telemetry;

import json.JsonEncoderBuilder;
import util.ValueParser;

import java.io.UnsupportedEncodingException;

public final class JsonLogWriter implements LogWriter {
    private LogConfig config = new LogConfig();
    private final LogBuffer sink;

    private JsonLogWriter(LogBuffer logBuffer) {
        this.sink = logBuffer;
        // LogBootstrap.init runs here and again before every encode.
        LogBootstrap.init();
    }

    public static LogWriter create(LogBuffer logBuffer) {
        return new JsonLogWriter(logBuffer);
    }

    @Override
    public final LogWriter setConfig(LogConfig logConfig) {
        this.config = logConfig;
        return this;
    }

    @Override
    public final LogWriter add(LogEvent logEvent) {
        this.sink.add(logEvent);
        return this;
    }

    @Override
    public final byte[] encode(int i, boolean enableDebug) {
        // i ^ 1 equals 1 only when i is 0, so format 0 (JSON) enables the config and any other
        // value disables it. Debug is always forced off.
        this.config.setEnabled(1 == (i ^ 1));
        this.config.setDebug(Boolean.FALSE);
        this.sink.setConfig(this.config.build());
        try {
            LogBootstrap.init();
            if (i == 0) {
                LogSnapshotPE snapshot = this.sink.snapshot();
                return new JsonEncoderBuilder().configure(JsonConfig.INSTANCE).setIndent(true).build().encode(snapshot).getBytes("utf-8");
            }
            LogSnapshotPE logSnapshotPE = this.sink.snapshot();
            ProtoEncoderBuilder protoEncoderBuilder = new ProtoEncoderBuilder();
            JsonConfig.INSTANCE.configure(protoEncoderBuilder);
            return protoEncoderBuilder.build().encode(logSnapshotPE);
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
        }
    }

    @Override
    public final String getDeviceName() {
        LogEntryPE entry = this.sink.snapshot().getEntry();
        if (entry == null || entry.getName() == null || entry.getName().isEmpty()) {
            // A missing entry, or an entry whose name is null or empty, yields the placeholder NA.
            return "NA";
        }
        return ValueParser.parse(entry.getName());
    }
}
