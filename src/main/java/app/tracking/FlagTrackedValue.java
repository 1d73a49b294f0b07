/*
 * Adds a bit set to a TrackedValue; getState and getPlayStatus both return the inherited value.
 */
package app.tracking;

/**
 * A stream's state (4 = playing) with one ready flag per channel or window index.
 */
public class FlagTrackedValue extends TrackedValue implements Cloneable {

    private volatile int flags;

    public int getState() {
        return value;
    }

    public int getPlayStatus() {
        return value;
    }

    public void setFlag(int index) {
        // Bits accumulate and no method here clears one: setFlag(0) then setFlag(2) leaves flags
        // 0b101. Only indexes 0 to 31 give distinct bits.
        flags |= 1 << index;
    }

    public boolean isFlagSet(int index) {
        return (flags & (1 << index)) != 0;
    }

    @Override
    public FlagTrackedValue clone() {
        // Builds a new object and copies value and flags into it, without calling Object.clone.
        FlagTrackedValue copy = new FlagTrackedValue();
        copy.value = value;
        copy.flags = flags;
        return copy;
    }

    @Override
    public String toString() {
        return "FlagTrackedValue{value=" + value + ", flags=" + Integer.toBinaryString(flags) + '}';
    }
}
