/*
 * Builds the day string and index-file path used for cloud storage lookups. A date is formatted as
 * zero-padded digits and joined with a storage serial id into a relative path.
 */
package com.pw.sdk.android.biz;

import android.text.TextUtils;

import com.pw.sdk.core.model.PwModPwTime;

/**
 * 业务相关的云存工具类。
 */
public class BizCloudStorage {

    private static final String TAG = "BizCloudStorage";

    private BizCloudStorage() {
        // Throwing here means even a reflective instantiation fails, keeping the class purely
        // static.
        throw new RuntimeException(TAG + " can not new instance.");
    }

    /**
     * 将年月日格式化为索引所用的云存day字符串（yyyyMMdd）。
     *
     * @param day 日期对象。
     * @return 格式化后的字符串。
     */
    public static String formatServerDay(PwModPwTime day) {
        if (day == null) {
            return null;
        }
        return formatServerDay(day.getYear(), day.getMonth(), day.getDay());
    }

    /**
     * 生成云存索引路径。
     */
    public static String genServerIndexPath(String storageSerialId, String strDay) {
        // Either value empty yields null instead of a path with a blank segment.
        if (TextUtils.isEmpty(storageSerialId) || TextUtils.isEmpty(strDay)) {
            return null;
        }
        // The day string is used twice, once as the directory and once inside the file name, under
        // the serial id folder.
        return String.format("%s/%s/puwell_day_%s.index", storageSerialId, strDay, strDay);
    }

    /**
     * 将年月日格式化为索引所用的云存day字符串（yyyyMMdd）。
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @return 格式化后的云存时间字符串
     */
    public static String formatServerDay(int year, int month, int day) {
        // Each field is zero-padded to its width, so single-digit month and day values still take
        // two characters; wider values are not truncated.
        return String.format("%04d%02d%02d", year, month, day);
    }
}
