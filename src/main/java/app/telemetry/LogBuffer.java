/*
 * Accumulates events in arrival order under the instance lock and hands out immutable snapshots of
 * them.
 */
package app.telemetry;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects events for one device until they are encoded. Thread-safe.
 */
public final class LogBuffer {

    private final LogEntryPE entry;
    private final List<LogEvent> events = new ArrayList<>();
    private LogConfig config = new LogConfig();

    public LogBuffer(LogEntryPE entry) {
        this.entry = entry;
    }

    public synchronized void add(LogEvent event) {
        if (event != null) {
            events.add(event);
        }
    }

    public synchronized void setConfig(LogConfig config) {
        // Null restores a fresh default config: enabled, debug off.
        this.config = config == null ? new LogConfig() : config;
    }

    public synchronized LogSnapshotPE snapshot() {
        // The event list is copied, so later adds do not appear in an earlier snapshot; the config
        // object is passed as is.
        return new LogSnapshotPE(entry, config, new ArrayList<>(events));
    }
}
