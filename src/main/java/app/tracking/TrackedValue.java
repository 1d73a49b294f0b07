/*
 * Holds one volatile int, so every read sees the latest write; subclasses set it directly through
 * the protected field.
 */
package app.tracking;

/**
 * A mutable int state, shared by reference and published through an ObservableValue.
 */
public class TrackedValue {

    protected volatile int value;

    public TrackedValue() {
    }

    public TrackedValue(int value) {
        this.value = value;
    }

    /**
     * getCurrent and getValue return the same field.
     */
    public int getCurrent() {
        return value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{value=" + value + '}';
    }
}
