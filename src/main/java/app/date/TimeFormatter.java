/*
 * Turns epoch milliseconds into fixed-pattern strings in the default zone and locale, each public
 * method choosing one pattern. A new SimpleDateFormat is built per call, so any method can be used
 * from any thread. formatMillisFull and parseDate take an explicit zone instead. formatDuration
 * and formatIntegerAsString only build number text.
 */
package app.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Millisecond times as text in the default time zone: day folders ("yyyyMMdd"), file-name times,
 * and the labels of lists and players.
 */
public abstract class TimeFormatter {

    private static String format(String pattern, long millis) {
        // A new formatter on each call, since SimpleDateFormat must not be shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String format(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /** "yyyyMMdd", used as a day folder or key. */
    public static String formatMillisLong(long millis) {
        // Zero-padded and sortable, so keys built this way sort as text in date order.
        return format("yyyyMMdd", millis);
    }

    /** "HHmmss", the time part of a file name. */
    public static String formatMillisLocalTime(long millis) {
        // HH is the 24-hour clock, so 2:05:09 PM gives 140509.
        return format("HHmmss", millis);
    }

    /** "yyyyMMddHHmmss", a time stamp for file names. */
    public static String formatMillisLocal(long millis) {
        // Fourteen digits with no separators, so the stamps sort as text in time order.
        return format("yyyyMMddHHmmss", millis);
    }

    /** "HH:mm", a time of today. */
    public static String formatMillisDefault(long millis) {
        return format("HH:mm", millis);
    }

    /** "MM-dd HH:mm", a time of this year. */
    public static String formatMillis(long millis) {
        // Leaves out the year, so a label made this way cannot tell different years apart.
        return format("MM-dd HH:mm", millis);
    }

    /** "yyyy-MM-dd HH:mm", a time of another year. */
    public static String formatMillisShort(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String formatDateShort(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** "HH:mm:ss", a player's clock. */
    public static String formatMillisCompact(long millis) {
        return format("HH:mm:ss", millis);
    }

    public static String formatDateTimeShort(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    public static String formatMillisSimple(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    public static String formatMillisFull(String pattern, long millis, TimeZone timeZone, Locale locale) {
        // Unlike the other methods, this one uses the given zone and locale instead of the
        // defaults.
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        format.setTimeZone(timeZone);
        return format.format(new Date(millis));
    }

    /** Parses text with the pattern in the given zone; null when it does not parse. */
    public static Date parseDate(String pattern, String text, TimeZone timeZone) {
        // Locale.ENGLISH makes any month or day names in the pattern parse as English whatever the
        // phone's language.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(timeZone);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            // A failed parse gives null instead of an exception, so callers must check for null.
            return null;
        }
    }

    /** Whole hours as text, e.g. "12h". */
    public static String formatDuration(int hours) {
        // No conversion takes place, so 90 gives 90h rather than days.
        return hours + "h";
    }

    public static String formatIntegerAsString(int value) {
        return String.valueOf(value);
    }
}
