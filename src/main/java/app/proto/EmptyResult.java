/*
 * Defines a message type with no fields. It builds one shared default instance when the class
 * loads and registers it with e1_2.x. The D override switches on method - 1 and returns the stored
 * flag, a value from e1_2.u, a new instance, the shared instance or a new builder; any other value
 * records whether arg0 was null. No getDefaultInstance accessor exists, so other code reaches the
 * shared instance through the package-visible field.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;

/**
 * Message without fields (an empty reply).
 */
public final class EmptyResult extends e1_2 implements N1_2 {

    /**
     * Package-visible and set once in the static block, before any read.
     */
    static final EmptyResult DEFAULT_INSTANCE;

    static {
        EmptyResult defaultInstance = new EmptyResult();
        DEFAULT_INSTANCE = defaultInstance;
        e1_2.x(EmptyResult.class, defaultInstance);
    }

    /**
     * Starts at 2 and becomes 0 or 1 only in D's default branch.
     */
    private byte memoizedIsInitialized = 2;

    private EmptyResult() {
    }

    @Override
    protected final Object D(int method, Object arg0, Object arg1) {
        // Shifted by one, so method 1 is case 0 and method 5 is case 4; unmatched values,
        // including 2 and 7, reach default.
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                return e1_2.u(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new EmptyResult();
            case 5:
                return DEFAULT_INSTANCE;
            case 4:
                // Unlike the other messages, case 4 returns a new EmptyResultBuilder and passes
                // null to its constructor.
                return new EmptyResultBuilder(null);
            default:
                // Stores 0 for a null arg0 and 1 otherwise, then returns null.
                memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
