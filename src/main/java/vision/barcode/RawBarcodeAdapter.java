/*
 * Adapts a ParsedBarcode to DetectedBarcode by reading its public fields directly, with the
 * bounding box computed from the corner points.
 */
package vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;

import scanner.DetectedBarcode;
import scanresult.ParsedBarcode;

public final class RawBarcodeAdapter implements DetectedBarcode {
    private final ParsedBarcode delegate;

    public RawBarcodeAdapter(ParsedBarcode parsedBarcode) {
        this.delegate = parsedBarcode;
    }

    @Override
    public final Rect getBoundingBox() {
        if (this.delegate.cornerPoints == null) {
            return null;
        }
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        int index = 0;
        // Loops until index reaches the array length, widening the minimum and maximum for each
        // corner. For example, corners (0,5), (40,0) and (42,30) return Rect(0, 0, 42, 30).
        while (true) {
            Point[] corners = this.delegate.cornerPoints;
            if (index >= corners.length) {
                return new Rect(minX, minY, maxX, maxY);
            }
            Point point = corners[index];
            minX = Math.min(minX, point.x);
            maxX = Math.max(maxX, point.x);
            minY = Math.min(minY, point.y);
            maxY = Math.max(maxY, point.y);
            index++;
        }
    }

    @Override
    public final String getRawValue() {
        return this.delegate.rawValue;
    }

    @Override
    public final int getFormat() {
        return this.delegate.format;
    }

    @Override
    public final Point[] getCornerPoints() {
        // Returns the delegate's array itself, not a copy.
        return this.delegate.cornerPoints;
    }

    @Override
    public final int getValueType() {
        return this.delegate.valueType;
    }
}
