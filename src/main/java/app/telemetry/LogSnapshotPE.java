/*
 * Immutable holder of one buffer's state, read by JsonConfig's snapshot encoder.
 */
package app.telemetry;

import java.util.Collections;
import java.util.List;

/**
 * What a LogBuffer held at one moment: the device entry (may be null), the config and the events.
 */
public final class LogSnapshotPE {

    private final LogEntryPE entry;
    private final LogConfig config;
    private final List<LogEvent> events;

    LogSnapshotPE(LogEntryPE entry, LogConfig config, List<LogEvent> events) {
        this.entry = entry;
        this.config = config;
        // Wraps the given list without copying; the view handed out by getEvents throws
        // UnsupportedOperationException on any modification.
        this.events = Collections.unmodifiableList(events);
    }

    public LogEntryPE getEntry() {
        return entry;
    }

    public LogConfig getConfig() {
        return config;
    }

    public List<LogEvent> getEvents() {
        return events;
    }
}
