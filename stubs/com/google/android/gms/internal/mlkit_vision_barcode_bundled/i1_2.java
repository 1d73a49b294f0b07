package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

/**
 * Stand-in for ML Kit's bundled (shaded) protobuf-lite Internal.EnumVerifier: a(number) tells
 * whether the number is a known enum value.
 */
public interface i1_2 {
    boolean a(int number);
}
