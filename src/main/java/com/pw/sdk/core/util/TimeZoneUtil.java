/*
 * Static helpers for time zone offsets and daylight saving. Offsets come from java.util.TimeZone
 * evaluated at the current instant, so they include any daylight-saving shift in force when
 * called. getTimeZoneGmtDisplayName formats the result of getCurrTimeZoneOffSet, and
 * getTimeZoneOffSet does the same lookup for a given ZoneId through getTimeZone. The
 * daylight-saving checks use java.time zone rules and log and return false when the rule lookup
 * throws.
 */
package com.pw.sdk.core.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.pw.sdk.core.constant.setting.ConstantSupportTimezone;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import logging.Logger;

/**
 * 时区与GMT的工具类.
 */
public final class TimeZoneUtil {

    static final String TAG = "TimeZoneUtil";

    /**
     * 获得当前时区相对GMT的偏移量.单位：毫秒
     */
    public static int getCurrTimeZoneOffSet() {
        // Milliseconds for the default zone at this instant; a zone at UTC+8 gives 28800000.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    /**
     * 获取指定时区.
     */
    @SuppressLint("NewApi")
    public static TimeZone getTimeZone(ZoneId zoneId) {
        return TimeZone.getTimeZone(zoneId);
    }


    /**
     * 获得当前时区的 GMT 表现形式.
     *
     * @return 返回的GMT offset表现形式，例如：
     * <ul>
     *     <li>GMT+08:00</li>
     *     <li>GMT-03:30</li>
     * </ul>
     */
    @SuppressLint("DefaultLocale")
    public static String getTimeZoneGmtDisplayName() {
        int offset;
        int hoursOffset;
        int minutesOffset;
        String zoneString;

        offset = TimeZoneUtil.getCurrTimeZoneOffSet();
        // Integer division truncates toward zero, so both parts keep the offset's sign: -12600000
        // gives hours -3 and minutes -210 % 60 = -30, printed as "GMT-03:30" after Math.abs.
        hoursOffset = offset / (1000 * 60 * 60);
        minutesOffset = (offset / (1000 * 60))%60;

        if (hoursOffset >= 0) {
            // Example: 20700000 gives hours 5 and minutes 345 % 60 = 45, so "GMT+05:45".
            zoneString = String.format("GMT+%02d:%02d", Math.abs(hoursOffset), Math.abs(minutesOffset));
        } else {
            zoneString = String.format("GMT-%02d:%02d", Math.abs(hoursOffset), Math.abs(minutesOffset));
        }

        Logger.info(TAG + " getTimeZoneGmtDisplayName - " + zoneString + ", offSet: " + offset + ", hoursOffset: " + hoursOffset + ", minutesOffset: " + minutesOffset);
        return zoneString;
    }


    /**
     * 返回指定时区相对于GMT的时间偏移，注意偏移单位为毫秒。
     *
     * @param zoneId 指定时区.
     *               <p>
     *               {@link ZoneId#getAvailableZoneIds()}
     */
    public static int getTimeZoneOffSet(ZoneId zoneId) {
        TimeZone timeZone;

        timeZone = getTimeZone(zoneId);
        if (null != timeZone) {
            return timeZone.getOffset(System.currentTimeMillis());
        } else {
            // 0 reads the same as GMT, so a caller cannot tell this case from a zone at offset
            // zero.
            return 0;
        }
    }


    /**
     * 返回 SUPPORT_TIMEZONE 表中对应时区的 index.
     *
     * @param displayName 时区的 displayName.
     * @return index in SUPPORT_TIMEZONE.
     */
    public static int getTimeZoneSupportIndex(String displayName) {
        // null and "" give -1, the same value indexOf returns when the name is not found.
        if (TextUtils.isEmpty(displayName)) {
            return -1;
        }
        return ConstantSupportTimezone.SUPPORT_TIMEZONE.indexOf(displayName);

    }

    /**
     * 判断当前时区是否正在实行夏令时.
     */
    @SuppressLint("NewApi")
    public static boolean isCurrDaylightSavings() {
        ZonedDateTime zonedDateTime;

        try {
            // Uses the system default zone at the current instant; any exception is logged and the
            // result is false.
            zonedDateTime = ZonedDateTime.now();
            return zonedDateTime.getZone().getRules().isDaylightSavings(zonedDateTime.toInstant());
        } catch (Exception e) {
            Logger.info(TAG + " isCurrDaylightSavings - Exception: " + e);
        }
        return false;
    }


    /**
     * 判断指定时区是否正在实行夏令时.
     */
    @SuppressLint("NewApi")
    public static boolean isDaylightSavings(ZoneId zoneId) {
        ZonedDateTime zonedDateTime;

        // This call sits outside the try, so a null zoneId throws out of the method instead of
        // returning false.
        zonedDateTime = ZonedDateTime.now(zoneId);
        try {
            return zonedDateTime.getZone().getRules().isDaylightSavings(zonedDateTime.toInstant());
        } catch (Exception e) {
            Logger.info(TAG + " isDaylightSavings - Exception: " + e);
        }
        return false;
    }

}
