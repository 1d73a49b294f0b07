/*
 * Turns an Android bitmap or an NV21 frame into a zxing luminance source, then runs one shared
 * decode step. That step binarizes with HybridBinarizer, tries every format MultiFormatReader
 * knows with the TRY_HARDER and UTF-8 hints, and returns the text or null. A fresh reader and hint
 * map are made per call, so calls share no state.
 */
package qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a barcode from a picture or a camera frame with zxing.
 */
public final class ZxingDecoder {

    private ZxingDecoder() {
    }

    private static Map<DecodeHintType, Object> hints() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return hints;
    }

    private static String decode(LuminanceSource source) {
        MultiFormatReader reader = new MultiFormatReader();
        // NotFound, Checksum and Format failures are all ReaderExceptions, so an image without a
        // readable code gives null.
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints());
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * The text of the code in the bitmap, or null when none is found.
     */
    public static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel; a 1920x1080 bitmap needs 2,073,600 ints, about 8 MB.
        int[] pixels = new int[width * height];
        // Stride equals width, so rows are packed back to back, which is the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /**
     * The text of the code in an NV21 camera frame, or null when none is found.
     */
    public static String decodeYuv(byte[] data, int width, int height) {
        if (data == null) {
            return null;
        }
        // NV21 starts with the full-size Y plane, the only part PlanarYUVLuminanceSource reads;
        // the crop spans the whole frame and false means not mirrored.
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }
}
