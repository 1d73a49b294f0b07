/*
 * Keeps the storage component passed in at construction, plus three model directory names made by
 * putting translate, custom or base into one package-style pattern.
 */
package app.models;

import common.TagLogger;

import core.BarcodeComponent;

public class ModelFileHelper {
    private static final TagLogger logger = new TagLogger("ModelFileHelper", "");
    public static final String translateModelDir = String.format("com.google.mlkit.%s.models", "translate");
    public static final String customModelDir = String.format("com.google.mlkit.%s.models", "custom");
    static final String baseModelDir = String.format("com.google.mlkit.%s.models", "base");
    private final BarcodeComponent storage;

    public ModelFileHelper(BarcodeComponent barcodeComponent) {
        this.storage = barcodeComponent;
    }
}
