/*
 * Sets, clears and tests bits of an int detection set. Every method returns a new int and touches
 * no stored state. The master bit and the four type bits are independent: switching bit 7 leaves
 * the type bits as they are, and the type methods never touch bit 7. The many same-result names
 * each delegate to one method of its kind.
 */
package com.pw.app.ipcpro.utils;

/**
 * The bits of a device's AI detection set (and of its AI push set): one bit per target type
 * (0 person, 1 vehicle, 2 pet, 3 other) and the master bit that turns server-side AI detection on.
 */
public abstract class AiDetectBitUtil {

    /** The master (server detection) bit. */
    private static final int SERVER_BIT = 1 << 7;

    /** The bits of the four target types. */
    private static final int TYPE_MASK = 0x0F;

    /**
     * type is a shift count with no range check. Types 0 to 3 fall inside TYPE_MASK, and an int
     * shift uses only the low five bits, so type 32 acts like type 0.
     */
    private static int typeBit(int type) {
        return 1 << type;
    }

    // region master bit

    public static boolean isServerEnabled(int set) {
        return (set & SERVER_BIT) != 0;
    }

    public static boolean isEnabled(int set) {
        return isServerEnabled(set);
    }

    public static boolean isSupportServerCheck(int set) {
        return isServerEnabled(set);
    }

    public static int enableServer(int set) {
        // Example: set 0x03 (person and vehicle) gives 0x83.
        return set | SERVER_BIT;
    }

    public static int enable(int set) {
        return enableServer(set);
    }

    public static int enableAllAi(int set) {
        return enableServer(set);
    }

    public static int disableServer(int set) {
        // Example: 0x83 becomes 0x03; the type bits survive.
        return set & ~SERVER_BIT;
    }

    public static int disable(int set) {
        return disableServer(set);
    }

    public static int disableAllAi(int set) {
        return disableServer(set);
    }
    // endregion

    // region type bits

    public static boolean hasType(int set, int type) {
        return (set & typeBit(type)) != 0;
    }

    public static boolean isTypeEnabled(int set, int type) {
        return hasType(set, type);
    }

    public static boolean isAiTypeOn(int set, int type) {
        return hasType(set, type);
    }

    public static boolean isEnabled(int set, int type) {
        return hasType(set, type);
    }

    public static boolean isAiDetectEnabled(int set, int type) {
        return hasType(set, type);
    }

    public static boolean isAnyEnabled(int set) {
        // Tests only bits 0 to 3, so a set of just the master bit, 0x80, counts as none enabled.
        return (set & TYPE_MASK) != 0;
    }

    public static boolean isAnyAiDetectEnabled(int set) {
        return isAnyEnabled(set);
    }

    public static int addType(int set, int type) {
        return set | typeBit(type);
    }

    public static int enableType(int set, int type) {
        return addType(set, type);
    }

    public static int enableAiType(int set, int type) {
        return addType(set, type);
    }

    public static int removeType(int set, int type) {
        // Example: removing type 1 from 0x83 gives 0x81; a type that is already clear leaves the
        // set unchanged.
        return set & ~typeBit(type);
    }

    public static int disableType(int set, int type) {
        return removeType(set, type);
    }

    public static int disableAiType(int set, int type) {
        return removeType(set, type);
    }
    // endregion
}
