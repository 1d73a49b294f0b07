package L7;

/**
 * Stand-in for an RxJava-internal marker type (no members); checks.Preconditions implements it
 * with its no-op object.
 */
public interface b_2 {
}
