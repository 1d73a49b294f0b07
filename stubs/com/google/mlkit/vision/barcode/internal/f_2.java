package com.google.mlkit.vision.barcode.internal;

import core.BarcodeComponent;

/**
 * Stand-in for ML Kit's internal barcode-scanner factory (internal names only in the served
 * artifact), built from the project's BarcodeComponent.
 */
public class f_2 {
    private final BarcodeComponent component;

    public f_2(BarcodeComponent component) {
        this.component = component;
    }
}
