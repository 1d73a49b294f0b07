package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

/**
 * Stand-in for ML Kit's bundled (shaded) protobuf-lite ByteString: an immutable byte sequence;
 * b is the empty one.
 */
public final class E0_2 {
    public static final E0_2 b = new E0_2(new byte[0]);

    private final byte[] bytes;

    private E0_2(byte[] bytes) {
        this.bytes = bytes;
    }
}
