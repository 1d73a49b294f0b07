/*
 * Wraps the BarcodeComponent given at construction in a final field.
 */
package client;

import core.BarcodeComponent;

/**
 * The client of the barcode component, made by ClientFactory from the container's
 * BarcodeComponent and registered for RegisteredType.
 */
public class Client {

    private final BarcodeComponent component;

    public Client(BarcodeComponent component) {
        this.component = component;
    }
}
