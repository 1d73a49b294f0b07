/*
 * Single shared ComponentFactory. When the Firebase component container calls create(), it looks
 * up the BarcodeComponent in that container and returns a new f_2 built from it.
 */
package vision.barcode;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.mlkit.vision.barcode.internal.f_2;

import core.BarcodeComponent;

public final class BarcodeRegistrar implements ComponentFactory {
    public static final BarcodeRegistrar INSTANCE = new BarcodeRegistrar();

    private BarcodeRegistrar() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        return new f_2(container.get(BarcodeComponent.class));
    }
}
