package vision.barcode;

import component.DependencyContainer;
import component.InstanceFactory;

import com.google.mlkit.vision.barcode.internal.f_2;

import sdk.BarcodeComponent;

public final class BarcodeRegistrar implements InstanceFactory {
    public static final BarcodeRegistrar INSTANCE = new BarcodeRegistrar();

    private BarcodeRegistrar() {
    }

    /**
     * Each call builds a new f_2 from the container's BarcodeComponent. INSTANCE keeps no state.
     */
    @Override
    public final Object create(DependencyContainer container) {
        return new f_2((BarcodeComponent) container.get(BarcodeComponent.class));
    }
}
