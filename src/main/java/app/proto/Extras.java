/*
 * Defines a message type with no fields. It builds one shared default instance when the class
 * loads and registers it with e1_2.x. Everything else goes through the D override, a switch on
 * method that returns the stored flag, a value from e1_2.u, a new instance, the shared instance or
 * null, and that otherwise records whether arg0 was null. No accessor exists, so other code
 * reaches the shared instance through the package-visible field.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;

/**
 * Sub-message of the barcode result. None of its fields are read in this app, so it carries
 * none; it exists for the result's layout and default values.
 */
public final class Extras extends e1_2 implements N1_2 {

    /**
     * Set once in the static block below, and package-visible because no public getter exposes it.
     */
    static final Extras DEFAULT_INSTANCE;

    static {
        // Kept in a local so the same object goes both into the field and to e1_2.x.
        Extras defaultInstance = new Extras();
        DEFAULT_INSTANCE = defaultInstance;
        e1_2.x(Extras.class, defaultInstance);
    }

    /**
     * Starts at 2 and becomes 0 or 1 only in D's default branch; case 0 returns it unchanged.
     */
    private byte memoizedIsInitialized = 2;

    private Extras() {
    }

    @Override
    protected final Object D(int method, Object arg0, Object arg1) {
        // Keyed on method - 1: method 1 gives case 0 and method 6 gives case 5, and any value that
        // matches no case reaches default.
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                return e1_2.u(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                // Returns a new object on each call, while case 5 always returns the shared one.
                return new Extras();
            case 5:
                return DEFAULT_INSTANCE;
            case 4:
                // No builder: the message has no fields to set.
                return null;
            default:
                // A null arg0 stores 0 and anything else stores 1; the branch returns null.
                memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
