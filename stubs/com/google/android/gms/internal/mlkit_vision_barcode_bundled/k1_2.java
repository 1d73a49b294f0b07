package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

/**
 * Stand-in for ML Kit's bundled (shaded) protobuf-lite Internal.IntList.
 */
public interface k1_2 extends m1_2<Integer> {
}
