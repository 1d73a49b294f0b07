/*
 * Immutable bus event pairing an int type with untyped data; receivers choose on type and cast
 * data to match.
 */
package bus;

/**
 * A general bus event: a type and its data (type 100 carries a device id).
 */
public class CommonEvent {

    public final int type;
    public final Object data;

    public CommonEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public String toString() {
        return "CommonEvent{type=" + type + ", data=" + data + '}';
    }
}
