/*
 * Immutable event record that JsonConfig encodes as name, timeMs and payload, fields 1 to 3.
 */
package app.telemetry;

/**
 * One logged event: a name, when it happened and an optional text payload.
 */
public final class LogEvent {

    private final String name;
    /**
     * Stored as given; no clock is read here, so the caller chooses the time base.
     */
    private final long timeMillis;
    private final String payload;

    public LogEvent(String name, long timeMillis, String payload) {
        this.name = name;
        this.timeMillis = timeMillis;
        this.payload = payload;
    }

    public String getName() {
        return name;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public String getPayload() {
        return payload;
    }
}
