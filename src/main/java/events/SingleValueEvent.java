/*
 * Adds nothing to ValueHolder; setValue replaces the value between occurrences.
 */
package events;

/**
 * An event with one value, reused for each occurrence.
 */
public class SingleValueEvent<T> extends ValueHolder<T> {

    public SingleValueEvent(T value) {
        super(value);
    }
}
