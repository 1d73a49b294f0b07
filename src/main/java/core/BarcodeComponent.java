package core;

/**
 * The barcode scanning component that the component container hands to the scanner factories.
 */
public class BarcodeComponent {
}
