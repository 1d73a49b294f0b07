/*
 * Rounds the corners of an image Glide has decoded, using a fixed radius in pixels set at
 * construction. Glide calls transform for each load. equals, hashCode and updateDiskCacheKey all
 * derive from the class ID and the radius, so two instances with the same radius share memory and
 * disk cache entries.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation giving the picture rounded corners of the given radius in pixels.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.pw.app.ipcpro.utils.RoundedCornersTransformation";

    private final int radius;

    public RoundedCornersTransformation(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Only the radius decides equality, so every instance with radius 12 matches any other.
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk key is the ID with the radius appended, so a radius of 12 adds the ID followed
        // by "12".
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
