/*
 * Like DetectedBarcode without the bounding box: corners, raw text, format and value type.
 */
package scanresult;

import android.graphics.Point;

/**
 * A decoded barcode as the scanner reports it.
 */
public interface BarcodeResult {

    Point[] getCornerPoints();

    String getRawValue();

    int getFormat();

    int getValueType();
}
