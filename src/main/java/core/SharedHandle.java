/*
 * Private constructor leaves create() as the only factory; each call returns a new instance.
 */
package core;

/**
 * A handle shared by the components of one container; create() makes a new one.
 */
public final class SharedHandle {

    private SharedHandle() {
    }

    public static SharedHandle create() {
        return new SharedHandle();
    }
}
