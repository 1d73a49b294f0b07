/*
 * Static helpers whose Object overloads all come down to Boolean.TRUE.equals, so null, the string
 * "true" and other types read as false; the boolean overloads return their argument.
 */
package util;

/**
 * Reads Boolean values that may be null or untyped; only Boolean.TRUE counts as true and only
 * Boolean.FALSE as false.
 */
public abstract class BooleanUtil {

    public static boolean isTrue(Object value) {
        return Boolean.TRUE.equals(value);
    }

    /**
     * Not the negation of isTrue: null gives false from both.
     */
    public static boolean isFalse(Object value) {
        return Boolean.FALSE.equals(value);
    }

    public static boolean orFalse(Object value) {
        return isTrue(value);
    }

    public static boolean rectifyNull(Object value) {
        return isTrue(value);
    }

    public static boolean asBoolean(boolean value) {
        return value;
    }

    public static boolean resolve(boolean value) {
        return value;
    }

    public static boolean toBoolean(Object value) {
        return isTrue(value);
    }
}
