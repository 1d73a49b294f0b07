/*
 * Maps GMT offset names to the numbers devices use for time zones, and maps names back to offsets
 * in seconds. getTimezoneNumber tries the list index first and falls back to parseOffsetSec, which
 * getOffsetSec also uses. formatGmtName builds names in the same form the list holds. The list is
 * unmodifiable and has 38 entries, so list numbers run from 0 to 37.
 */
package com.pw.sdk.core.constant.setting;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Time zones a device can be set to. A zone's number is its index in SUPPORT_TIMEZONE; a zone
 * not in the list is numbered by its offset in seconds plus 10000.
 */
public class ConstantSupportTimezone {

    /**
     * Every entry has the GMT±HH:MM form that formatGmtName produces, so formatted offsets match
     * entries exactly; index 14 is GMT+00:00.
     */
    public static final List<String> SUPPORT_TIMEZONE = Collections.unmodifiableList(Arrays.asList(
            "GMT-12:00", "GMT-11:00", "GMT-10:00", "GMT-09:30", "GMT-09:00", "GMT-08:00",
            "GMT-07:00", "GMT-06:00", "GMT-05:00", "GMT-04:00", "GMT-03:30", "GMT-03:00",
            "GMT-02:00", "GMT-01:00", "GMT+00:00", "GMT+01:00", "GMT+02:00", "GMT+03:00",
            "GMT+03:30", "GMT+04:00", "GMT+04:30", "GMT+05:00", "GMT+05:30", "GMT+05:45",
            "GMT+06:00", "GMT+06:30", "GMT+07:00", "GMT+08:00", "GMT+08:45", "GMT+09:00",
            "GMT+09:30", "GMT+10:00", "GMT+10:30", "GMT+11:00", "GMT+12:00", "GMT+12:45",
            "GMT+13:00", "GMT+14:00"));

    private ConstantSupportTimezone() {
    }

    public static List<String> getSupportTimezone() {
        return SUPPORT_TIMEZONE;
    }

    public static int indexOf(String name) {
        // Null maps to -1 without a search; the lookup uses exact, case-sensitive equality, so
        // "gmt+08:00" is not found.
        return name == null ? -1 : SUPPORT_TIMEZONE.indexOf(name);
    }

    /**
     * The number to send for the named zone: its index, or offset + 10000 for a GMT name not in
     * the list; -1 for a name that is not a GMT offset.
     */
    public static int getTimezoneNumber(String name) {
        int index = indexOf(name);
        // Example: GMT+08:00 sits at index 27, so 27 is returned.
        if (index >= 0) {
            return index;
        }
        Integer offsetSec = parseOffsetSec(name);
        // GMT+05:15 is not listed, so it returns 18900 + 10000 = 28900; text such as "UTC+8" fails
        // the pattern and gives -1.
        return offsetSec == null ? -1 : offsetSec + 10000;
    }

    /**
     * The number for an offset in milliseconds (as TimeZoneUtil gives it).
     */
    public static int getTimeZoneNumberByOffset(int offsetMs) {
        // Integer division drops leftover milliseconds: 19800000 ms becomes 19800 s, formatted as
        // GMT+05:30, which is index 22.
        return getTimezoneNumber(formatGmtName(offsetMs / 1000));
    }

    /**
     * "GMT+05:30" gives 19800; 0 for other text.
     */
    public static int getOffsetSec(String name) {
        Integer sec = parseOffsetSec(name);
        // Null and unmatched names both give 0, the same value GMT+00:00 gives.
        return sec == null ? 0 : sec;
    }

    public static String formatGmtName(int offsetSec) {
        // The sign comes from the original value, and hours and minutes come from its absolute
        // value, so -34200 gives GMT-09:30; leftover seconds are dropped. Locale.ROOT keeps the
        // digits ASCII.
        int abs = Math.abs(offsetSec);
        return String.format(Locale.ROOT, "GMT%s%02d:%02d", offsetSec < 0 ? "-" : "+", abs / 3600, (abs % 3600) / 60);
    }

    public static boolean isMondayToday() {
        // Uses the JVM's default time zone at call time.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
    }

    private static Integer parseOffsetSec(String name) {
        // The pattern demands exactly two digits on each side, so "GMT+5:30" returns null.
        if (name == null || !name.matches("GMT[+-]\\d{2}:\\d{2}")) {
            return null;
        }
        // These fixed positions follow from the pattern: char 3 is the sign, chars 4-5 are hours
        // and chars 7-8 are minutes.
        int hours = Integer.parseInt(name.substring(4, 6));
        int minutes = Integer.parseInt(name.substring(7, 9));
        int sec = hours * 3600 + minutes * 60;
        return name.charAt(3) == '-' ? -sec : sec;
    }
}
