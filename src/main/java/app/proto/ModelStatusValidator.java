/*
 * Singleton check that accepts an int exactly when ModelStatus.forNumber maps it to something
 * other than 0; ModelInfo's D puts it in its argument array.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.i1_2;

final class ModelStatusValidator implements i1_2
{
    static final i1_2 INSTANCE = new ModelStatusValidator();

    private ModelStatusValidator()
    {
    }

    @Override
    public final boolean a(int value)
    {
        return ModelStatus.forNumber(value) != 0;
    }
}
