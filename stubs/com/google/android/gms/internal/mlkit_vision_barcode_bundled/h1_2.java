package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

/**
 * Stand-in for ML Kit's bundled (shaded) protobuf-lite Internal.EnumLiteMap; the project's value
 * maps add no members to it.
 */
public interface h1_2 {
}
