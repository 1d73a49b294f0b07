/*
 * Holds one process-wide flag that any thread reads with isEnabled and changes with setEnabled;
 * nothing stores it, so every start begins at true.
 */
package ads;

/**
 * Whether personalised ads are on for this run of the app. Starts on; the settings screen sets it
 * from the user's stored choice.
 */
public final class AdSwitchHelper {

    /**
     * Volatile so a value set on one thread is seen by readers on other threads without locking.
     */
    private static volatile boolean enabled = true;

    private AdSwitchHelper() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
