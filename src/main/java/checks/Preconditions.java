/*
 * Checks that an int is positive, returning it or throwing IllegalArgumentException with name and
 * value, and holds one shared empty implementation.
 */
package checks;

public abstract class Preconditions {
    static final L7.b_2 noOp = new NoOpImplementation();

    public static int checkGreaterThanZero(int value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }

        return value;
    }

    static final class NoOpImplementation implements L7.b_2 {

    }
}
