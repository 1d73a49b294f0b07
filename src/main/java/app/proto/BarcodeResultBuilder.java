/*
 * Builder seeded with BarcodeResult's shared default instance whose setResult replaces one entry
 * of the held result's item list and returns the builder for chaining.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Y0_2;

public final class BarcodeResultBuilder
        extends Y0_2 implements N1_2
{
    BarcodeResultBuilder(BuilderAccess access)
    {
        super(BarcodeResult.DEFAULT_INSTANCE);
    }

    public BarcodeResultBuilder setResult(int index, ResultItem value)
    {
        l();
        BarcodeResult messageType = (BarcodeResult) b;
        // getClass() throws NullPointerException for a null value, so a null item is rejected
        // before anything is written.
        value.getClass();
        messageType.setResultValue(index, value);
        return this;
    }
}
