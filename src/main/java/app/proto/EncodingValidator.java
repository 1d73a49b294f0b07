/*
 * Singleton check that accepts an int exactly when Encoding.forNumber maps it to something other
 * than 0; BarcodeResult's D puts it in its argument array.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.i1_2;

final class EncodingValidator implements i1_2
{
    static final i1_2 INSTANCE = new EncodingValidator();

    private EncodingValidator()
    {
    }

    @Override
    public final boolean a(int value)
    {
        return Encoding.forNumber(value) != 0;
    }
}
