package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

/**
 * Stand-in for ML Kit's bundled (shaded) protobuf-lite GeneratedMessageLite.Builder: a is the
 * default instance, b the instance being built; l() makes b a mutable instance before a write.
 */
public abstract class Y0_2 {
    protected final e1_2 a;
    protected e1_2 b;

    protected Y0_2(e1_2 defaultInstance) {
        this.a = defaultInstance;
        this.b = defaultInstance;
    }

    protected final void l() {
        if (b == a) {
            b = (e1_2) a.D(e1_2.NEW_MUTABLE_INSTANCE, null, null);
        }
    }
}
