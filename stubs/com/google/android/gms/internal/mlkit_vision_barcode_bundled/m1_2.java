package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.List;

/**
 * Stand-in for ML Kit's bundled (shaded) protobuf-lite Internal.ProtobufList: a list that is
 * either modifiable or frozen; e() tells which.
 */
public interface m1_2<E> extends List<E> {
    boolean e();
}
