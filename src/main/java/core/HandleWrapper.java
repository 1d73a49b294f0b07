/*
 * Takes its SharedHandle through the constructor and keeps it in a final field.
 */
package core;

/**
 * Component that holds the container's SharedHandle.
 */
public class HandleWrapper {

    private final SharedHandle handle;

    public HandleWrapper(SharedHandle handle) {
        this.handle = handle;
    }
}
