/*
 * Immutable pairing of an int id with a value of any type, both set once in the constructor.
 */
package events;

/**
 * A value published for one id, such as a device.
 */
public class IdValueEvent<T> {

    private final int id;

    private final T value;

    public IdValueEvent(int id, T value) {
        this.id = id;
        this.value = value;
    }
}
