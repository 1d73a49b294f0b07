/*
 * Provides stateless date helpers on java.util.Calendar and SimpleDateFormat. Formatting and
 * parsing build a new formatter on each call and use the default locale and zone, except
 * formatLocalized, which uses the calendar's own zone. The truncate, floor, add and offset helpers
 * change the Calendar they are given, while startOfDay, calendarOfDay and getTomorrow return new
 * ones. Day comparisons read the YEAR and DAY_OF_YEAR fields of each calendar.
 */
package app.date;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Calendar arithmetic and date strings in the default time zone. Date-time strings are
 * "yyyy-MM-dd HH:mm:ss", dates "yyyy-MM-dd". Methods taking a Calendar and returning nothing
 * change it in place.
 */
public abstract class DateUtils {

    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_DATE = "yyyy-MM-dd";

    public static String formatWithPattern(String pattern, long millis) {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe, so
        // these helpers can be called from any thread.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDateTimeMillis(long millis) {
        return formatWithPattern(PATTERN_DATE_TIME, millis);
    }

    public static String formatDateTime(long millis) {
        return formatDateTimeMillis(millis);
    }

    public static String formatDateTime(Date date) {
        // A null Date throws NullPointerException here, in getTime.
        return formatDateTimeMillis(date.getTime());
    }

    public static String formatDateMillis(long millis) {
        return formatWithPattern(PATTERN_DATE, millis);
    }

    public static String formatDate(Date date) {
        return formatDateMillis(date.getTime());
    }

    public static String formatDate(Calendar calendar) {
        return formatDateMillis(calendar.getTimeInMillis());
    }

    /** The time of day in the user's locale, e.g. "14:05" or "2:05 PM". */
    public static String formatLocalized(Calendar calendar) {
        DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        // Uses the calendar's own zone rather than the default, so a calendar set to another zone
        // shows the wall-clock time of that zone.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    public static String formatLocalizedMillis(long millis) {
        // Returns the plain yyyy-MM-dd date, the same text as formatDateMillis.
        return formatDateMillis(millis);
    }

    public static Date parseDateTime(String text) throws ParseException {
        // Parsing is lenient by default and ignores trailing text, so a month of 13 rolls into
        // January of the next year instead of failing.
        return new SimpleDateFormat(PATTERN_DATE_TIME, Locale.getDefault()).parse(text);
    }

    public static Date parseDate(String text) throws ParseException {
        return new SimpleDateFormat(PATTERN_DATE, Locale.getDefault()).parse(text);
    }

    /** Parses a date-time string, or a date string when it holds no ':'. */
    public static Calendar parseCalendar(String text) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Any ':' selects the date-time pattern, so text with hours and minutes but no seconds
        // fails with ParseException; null text throws NullPointerException.
        calendar.setTime(text.contains(":") ? parseDateTime(text) : parseDate(text));
        return calendar;
    }

    public static Date toDate(Calendar calendar) {
        return calendar.getTime();
    }

    public static void truncateToDay(Calendar calendar) {
        // HOUR_OF_DAY is used rather than HOUR so that afternoon times also go to midnight instead
        // of noon.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** A new Calendar at 00:00:00.000 of the given one's day. */
    public static Calendar startOfDay(Calendar calendar) {
        // Works on a clone so the caller's calendar is left unchanged, unlike truncateToDay.
        Calendar day = (Calendar) calendar.clone();
        truncateToDay(day);
        return day;
    }

    public static Calendar calendarOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        truncateToDay(calendar);
        return calendar;
    }

    public static Calendar startOfHour(Calendar calendar) {
        // Changes the given calendar in place and returns the same object for chaining.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Moves the calendar back to the last whole multiple of the given minutes. */
    public static Calendar floorToMinutes(Calendar calendar, int minutes) {
        // Integer division floors the minute: minute 47 with minutes 15 gives 47 / 15 = 3, then 3
        // * 15 = 45. The hour is kept, and minutes 0 throws ArithmeticException.
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) / minutes * minutes);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar getTomorrow() {
        Calendar calendar = Calendar.getInstance();
        // Keeps the current time of day; only the date moves forward by one, across month and year
        // ends.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    public static void subtractDay(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_MONTH, -1);
    }

    public static void minusHours(Calendar calendar, int hours) {
        // The hours are negated before add, so a negative argument moves the calendar forward.
        calendar.add(Calendar.HOUR_OF_DAY, -hours);
    }

    public static void plusHours(Calendar calendar, int hours) {
        calendar.add(Calendar.HOUR_OF_DAY, hours);
    }

    public static void addMillis(Calendar calendar, int millis) {
        // The int argument limits one call to about 24.8 days in either direction.
        calendar.add(Calendar.MILLISECOND, millis);
    }

    public static void offsetBoth(Calendar start, Calendar end, long millis) {
        // Both calendars move by the same raw millisecond amount, so the span between them is
        // kept.
        start.setTimeInMillis(start.getTimeInMillis() + millis);
        end.setTimeInMillis(end.getTimeInMillis() + millis);
    }

    /**
     * Narrows the window [start, end] by diff at each side (widens it for a negative diff). A
     * change that would leave less than minSpan between them is not applied.
     */
    public static void alignCalendars(Calendar start, Calendar end, long diff, long minSpan) {
        // For example, start 10:00 and end 12:00 with diff 30 minutes give 10:30 to 11:30, a
        // one-hour span. With minSpan of 90 minutes that span is too short, so both calendars stay
        // unchanged.
        long newStart = start.getTimeInMillis() + diff;
        long newEnd = end.getTimeInMillis() - diff;
        if (newEnd - newStart < minSpan) {
            return;
        }
        start.setTimeInMillis(newStart);
        end.setTimeInMillis(newEnd);
    }

    public static boolean isSameYear(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR);
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        // Compares each calendar's own field values, so two calendars in different zones are
        // compared by their local dates.
        return isSameYear(a, b) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDay(Calendar a, long millis) {
        // The second time is read in the default zone, while a keeps whatever zone it has.
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(millis);
        return isSameDay(a, b);
    }

    public static boolean isSameDayMillis(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        return isSameDay(ca, b);
    }

    /** Whether a's day comes after b's day; the time of day does not count. */
    public static boolean isAfterDay(Calendar a, Calendar b) {
        // The year is compared first, so day 1 of a later year counts as after day 365 of an
        // earlier one.
        if (a.get(Calendar.YEAR) != b.get(Calendar.YEAR)) {
            return a.get(Calendar.YEAR) > b.get(Calendar.YEAR);
        }
        return a.get(Calendar.DAY_OF_YEAR) > b.get(Calendar.DAY_OF_YEAR);
    }

    /** Short week day names of the default locale, Sunday first. */
    public static String[] getWeekDayNames() {
        // getShortWeekdays returns an eight-slot array whose index 0 is unused and whose SUNDAY
        // constant is 1.
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        String[] result = new String[7];
        // Copies slots 1 through 7, giving Sunday through Saturday in result indexes 0 to 6.
        System.arraycopy(names, Calendar.SUNDAY, result, 0, 7);
        return result;
    }
}
