/*
 * A generic predicate over a value of type R, paired with an Info marker that declares no methods.
 */
package app.policy;

/**
 * Decides whether a check on the current value passes; info describes where it is applied.
 */
public interface Checker<R> {

    /**
     * Where a check is applied.
     */
    interface Info {
    }

    boolean check(R current, Info info);
}
