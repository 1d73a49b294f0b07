/*
 * Keeps one value that setValue replaces in place, so the holder stays the same object across
 * changes.
 */
package events;

/**
 * A mutable value that an observable publishes again after it is changed.
 */
public class ValueHolder<T> {

    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
