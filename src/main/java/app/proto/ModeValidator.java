/*
 * Singleton check that accepts an int exactly when Mode.forNumber maps it to something other than
 * 0; BarcodeResult's D puts it in its argument array.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.i1_2;

final class ModeValidator implements i1_2
{
    static final i1_2 INSTANCE = new ModeValidator();

    private ModeValidator()
    {
    }

    @Override
    public final boolean a(int value)
    {
        return Mode.forNumber(value) != 0;
    }
}
