/*
 * Stateless helper that turns an int array into a byte array for sending.
 */
package com.pw.app.ipcpro.utils;

/**
 * Packs ints for the UDP protocols, little-endian like the replies read with
 * UdpMailChecker.readIntLE.
 */
public final class ByteUtil {

    private ByteUtil() {
    }

    /** Four bytes per value, least significant byte first; null gives an empty array. */
    public static byte[] intArrayToBytes(int[] values) {
        if (values == null) {
            return new byte[0];
        }
        byte[] out = new byte[values.length * 4];
        for (int i = 0; i < values.length; i++) {
            int v = values[i];
            int o = i * 4;
            // Each cast keeps the low 8 bits of its shift, so 0x01020304 becomes 04 03 02 01.
            out[o] = (byte) v;
            out[o + 1] = (byte) (v >>> 8);
            out[o + 2] = (byte) (v >>> 16);
            out[o + 3] = (byte) (v >>> 24);
        }
        return out;
    }
}
