/*
 * Static helpers with no shared state. Each takes a file path or a bitmap and returns a new
 * result, logging and returning a fallback (empty array, 0, false) on failure.
 */
package com.pw.app.ipcpro.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.Logger;

/**
 * Image file helpers: compressing for upload, and the camera's EXIF orientation.
 */
public abstract class ImageUtil {
    private static final String TAG = "ImageUtil";

    /**
     * The picture at the path as JPEG bytes of at most maxKb kilobytes (lowering the quality
     * step by step); empty when it can't be decoded.
     */
    public static byte[] getCompressedImageBytes(String path, int maxKb) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Logger.warn(TAG + " getCompressedImageBytes - can't decode " + path);
            return new byte[0];
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division by 1024 truncates, so up to 1023 bytes over the limit still pass.
        // Quality steps 100, 90, … down to 10, and the loop stops at 10 whatever the size.
        // Example: maxKb 200 with 350 KB at 100, 250 KB at 90 and 180 KB at 80 returns the 80
        // result.
        while (baos.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }

    /**
     * The rotation in degrees (0, 90, 180, 270) the EXIF data of the picture asks for.
     */
    public static int readExifRotation(String path) {
        try {
            // Flipped and transposed orientations fall to 0, as do files without the tag.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Logger.warn(TAG + " readExifRotation - " + e);
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        // An unchanged input comes back as the same object, not a copy.
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The rotated bitmap is new, and the source is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return false;
        }
        // The stream is closed on every path, and compress's own success flag is returned.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            Logger.warn(TAG + " saveBitmapToFile - " + e);
            return false;
        }
    }
}
