/*
 * Utility for closing streams without a checked exception escaping.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public final class IoUtil {

    private IoUtil() {
    }

    /**
     * Closes the stream if there is one, ignoring a failure to close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is swallowed; a runtime exception from close still reaches the
            // caller.
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do: the stream is finished with either way
        }
    }
}
