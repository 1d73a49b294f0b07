/*
 * Guards a one-time setup with double-checked locking on the class object.
 */
package app.telemetry;

/**
 * One-time setup of the log encoders; later calls do nothing.
 */
final class LogBootstrap {

    private static volatile boolean done;

    private LogBootstrap() {
    }

    static void init() {
        // The unlocked volatile read is the fast path; the second check under the lock stops two
        // racing first callers from both running setup.
        if (done) {
            return;
        }
        synchronized (LogBootstrap.class) {
            if (!done) {
                // Building the field descriptors once up front keeps the first encode cheap.
                JsonConfig.INSTANCE.getClass();
                done = true;
            }
        }
    }
}
