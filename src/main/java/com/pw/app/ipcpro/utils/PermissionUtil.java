/*
 * Pure operations on a long mask, with the bit number used as the shift count; addPermission and
 * hasPermission equal setBit and isBitSet.
 */
package com.pw.app.ipcpro.utils;

/**
 * The bits of a device-share permission mask, one bit per permission (bit 0 voice talk, …).
 */
public abstract class PermissionUtil {

    public static boolean isBitSet(long mask, int bit) {
        // 1L keeps bits 32 to 63 reachable; bit 3 tests 0x8. A long shift uses the low six bits,
        // so bit 64 acts like bit 0.
        return (mask & (1L << bit)) != 0;
    }

    public static long setBit(long mask, int bit) {
        return mask | (1L << bit);
    }

    public static long clearBit(long mask, int bit) {
        return mask & ~(1L << bit);
    }

    public static boolean hasPermission(long mask, int bit) {
        return isBitSet(mask, bit);
    }

    public static long addPermission(long mask, int bit) {
        return setBit(mask, bit);
    }
}
