/*
 * Keeps the analytics call shape of a name plus a Bundle while sending each event to Logger.info.
 */
package report;

import android.os.Bundle;

import logging.Logger;

/**
 * Usage events in the form the store analytics takes them. No analytics service is linked in;
 * each event goes to the app log.
 */
public final class FirebaseEventLogger {

    private FirebaseEventLogger() {
    }

    public static void logEvent(String name, Bundle params) {
        Logger.info("[FirebaseEventLogger]logEvent() name=" + name + ", params=" + params);
    }
}
