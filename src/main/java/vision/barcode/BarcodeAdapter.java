/*
 * Exposes a BarcodeResult through the DetectedBarcode interface, passing each getter straight
 * through and deriving the bounding box from the corner points.
 */
package vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;

import scanner.DetectedBarcode;
import scanresult.BarcodeResult;

public final class BarcodeAdapter implements DetectedBarcode {
    private final BarcodeResult delegate;

    public BarcodeAdapter(BarcodeResult barcodeResult) {
        this.delegate = barcodeResult;
    }

    @Override
    public final Rect getBoundingBox() {
        Point[] corners = this.delegate.getCornerPoints();
        if (corners == null) {
            return null;
        }
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (int i = 0; i < corners.length; i++) {
            Point point = corners[i];
            minX = Math.min(minX, point.x);
            maxX = Math.max(maxX, point.x);
            minY = Math.min(minY, point.y);
            maxY = Math.max(maxY, point.y);
        }
        return new Rect(minX, minY, maxX, maxY);
    }

    @Override
    public final String getRawValue() {
        return this.delegate.getRawValue();
    }

    @Override
    public final int getFormat() {
        return this.delegate.getFormat();
    }

    @Override
    public final Point[] getCornerPoints() {
        return this.delegate.getCornerPoints();
    }

    @Override
    public final int getValueType() {
        return this.delegate.getValueType();
    }
}
