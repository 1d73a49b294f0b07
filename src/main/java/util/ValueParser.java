/*
 * Returns its argument unchanged, or throws NullPointerException with the message "value" when it
 * is null.
 */
package util;

import java.util.Objects;

/**
 * Reads a value that must be present.
 */
public final class ValueParser {

    private ValueParser() {
    }

    /**
     * The value itself; a missing value is an error.
     */
    public static <T> T parse(T value) {
        return Objects.requireNonNull(value, "value");
    }
}
