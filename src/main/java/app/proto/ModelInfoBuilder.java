/*
 * Builder seeded from ModelInfo's shared default instance; its constructor is package-private and
 * takes a BuilderAccess.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Y0_2;

public final class ModelInfoBuilder extends Y0_2 implements N1_2 {

    ModelInfoBuilder(BuilderAccess access) {
        super(ModelInfo.DEFAULT_INSTANCE);
    }
}
