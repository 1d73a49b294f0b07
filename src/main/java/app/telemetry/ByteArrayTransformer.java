/*
 * Shared stateless transformer that returns its input as a byte array; any other non-null input
 * throws ClassCastException.
 */
package app.telemetry;

import com.google.android.datatransport.Transformer;

public final class ByteArrayTransformer implements Transformer {
    public static final ByteArrayTransformer INSTANCE = new ByteArrayTransformer();

    private ByteArrayTransformer() {
    }

    @Override
    public final Object apply(Object obj) {
        return (byte[]) obj;
    }
}
