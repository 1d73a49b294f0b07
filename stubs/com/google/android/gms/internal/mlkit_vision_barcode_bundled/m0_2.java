package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

/**
 * Stand-in for a message type of ML Kit's bundled (shaded) protobuf-lite that the project's
 * messages hold as a header; it has no fields. F() gives its default instance.
 */
public final class m0_2 extends e1_2 implements N1_2 {
    private static final m0_2 DEFAULT_INSTANCE = new m0_2();

    static {
        e1_2.x(m0_2.class, DEFAULT_INSTANCE);
    }

    private m0_2() {
    }

    public static m0_2 F() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected Object D(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new m0_2();
            case 5:
                return DEFAULT_INSTANCE;
            // Builder, message-info and parser requests get null here, while generated
            // protobuf-lite messages answer them.
            default:
                return null;
        }
    }
}
