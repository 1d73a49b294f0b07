/*
 * Compares two epoch-millisecond times by calendar day, using fresh Calendar instances in the
 * default time zone, so the same pair can compare differently on phones set to different zones.
 */
package app.date;

import java.util.Calendar;

/**
 * Calendar-day comparisons of millisecond times in the phone's time zone.
 */
public final class CalendarDays {

    private CalendarDays() {
    }

    /**
     * True when both times fall on the same day of the same year.
     */
    public static boolean isSameDayOfYear(long timeMillisA, long timeMillisB) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(timeMillisA);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(timeMillisB);
        // The year has to match too, because DAY_OF_YEAR alone would treat day 64 of one year and
        // day 64 of the next as the same day.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
