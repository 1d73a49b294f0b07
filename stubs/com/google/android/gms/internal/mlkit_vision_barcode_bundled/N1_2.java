package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

/**
 * Stand-in for ML Kit's bundled (shaded) protobuf-lite MessageLiteOrBuilder, which the served
 * artifact keeps only under internal names.
 */
public interface N1_2 {
}
