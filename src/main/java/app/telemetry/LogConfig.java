/*
 * Mutable settings whose setters return this so calls can be chained.
 */
package app.telemetry;

/**
 * Switches of a log upload. build() returns a copy that later setter calls do not change.
 */
public final class LogConfig {

    private boolean enabled = true;
    /**
     * Boxed so it may hold null, which isDebug treats the same as false.
     */
    private Boolean debug = Boolean.FALSE;

    public LogConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public LogConfig setDebug(Boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isDebug() {
        return Boolean.TRUE.equals(debug);
    }

    /**
     * Copies both switches, passing debug through as a possibly null Boolean.
     */
    public LogConfig build() {
        return new LogConfig().setEnabled(enabled).setDebug(debug);
    }
}
