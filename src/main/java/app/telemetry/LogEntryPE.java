/*
 * Immutable device name and model, written by JsonConfig as fields 1 and 2 of the entry message;
 * either may be null.
 */
package app.telemetry;

/**
 * The device a log belongs to.
 */
public final class LogEntryPE {

    private final String name;
    private final String model;

    public LogEntryPE(String name, String model) {
        this.name = name;
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }
}
