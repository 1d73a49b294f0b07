/*
 * TrackedValue whose only addition is a constructor that sets the starting value.
 */
package app.tracking;

/**
 * A step of a work flow, e.g. the bind flow's current page.
 */
public class IntTrackedValue extends TrackedValue {

    public IntTrackedValue(int value) {
        super(value);
    }
}
