/*
 * Writes usage events to the app log instead of sending them anywhere: init and trackEvent each
 * emit one info line and keep no state, so they may be called in any order and any number of
 * times.
 */
package analytics;

import android.content.Context;

import java.util.Map;

import logging.Logger;

/**
 * Usage events of the app. No analytics service is linked in; each event goes to the app log.
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void init(Context context, String appKey, String channel, String pushSecret) {
        // Only the channel reaches the log line.
        Logger.info("[AnalyticsTracker]init() channel=" + channel);
    }

    public static void trackEvent(String eventId, Map<String, String> params) {
        // The map is appended through its toString, so a null map appears as the text null.
        Logger.info("[AnalyticsTracker]trackEvent() event=" + eventId + ", params=" + params);
    }
}
