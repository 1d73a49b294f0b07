/*
 * Attaches t2 to t1 as a suppressed exception by reflection, and silently ignores any failure,
 * including a missing method.
 */
package app.util2;

public abstract class ThrowableUtils {
    public static void addSuppressed(final Throwable t1, final Throwable t2) {
        try {
            Throwable.class.getDeclaredMethod(
                "addSuppressed", Throwable.class).
                        invoke(t1, t2);
        }
        catch (Exception ignored) {}
    }
}
