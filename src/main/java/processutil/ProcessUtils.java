/*
 * Liveness check that also accepts null, which counts as not alive.
 */
package processutil;

/**
 * Checks on child processes.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static boolean isAlive(Process process) {
        return process != null && process.isAlive();
    }
}
