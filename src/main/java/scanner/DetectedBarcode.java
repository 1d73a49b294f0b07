/*
 * Read-only view of one detection; format and value type are int codes whose meaning the scanner
 * defines.
 */
package scanner;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * A barcode found in an image: its value, format, value type and where it lies.
 */
public interface DetectedBarcode {

    Rect getBoundingBox();

    Point[] getCornerPoints();

    String getRawValue();

    int getFormat();

    int getValueType();
}
