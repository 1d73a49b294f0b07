/*
 * Decodes a byte array into a Bitmap. It logs a warning and returns null when the input is null or
 * Android can't decode it.
 */
package com.pw.sdk.android.biz;

import trace.TraceLog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 位图操作工具类。
 */
public class BizBitmapUtil {

    private static final String TAG = "BizBitmapUtil";

    private BizBitmapUtil() {
    }

    /**
     * 解码数据为位图。
     *
     * @param data 要解码的数据。
     * @return 解码后的位图，若data == null或解码失败，返回null。
     */
    public static Bitmap decodeByteArray(byte[] data) {
        if (data == null) {
            TraceLog.warn(TAG + ":decodeByteArray: decrypt data = null.");
            return null;
        }

        // The whole array, from offset 0, is decoded with default options.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            TraceLog.warn(TAG + ":decodeByteArray: decode data failed.");
        }
        return bitmap;
    }
}
