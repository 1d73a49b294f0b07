/*
 * Mutable holder whose public fields mirror BarcodeResult's getters; nothing is checked on
 * assignment.
 */
package scanresult;

import android.graphics.Point;

/**
 * A decoded barcode as plain fields.
 */
public class ParsedBarcode {

    public String rawValue;

    public int format;

    public int valueType;

    public Point[] cornerPoints;
}
