/*
 * Writes the screen id and the context's simple class name to Logger.info; a null context is
 * logged as null.
 */
package tracking;

import android.content.Context;

import logging.Logger;

/**
 * Notes that a screen was opened; the record goes to the app log.
 */
public final class ScreenTracker {

    private ScreenTracker() {
    }

    public static void track(Context context, int screenId) {
        Logger.info("[ScreenTracker]track() screen=" + screenId + ", context=" + (context == null ? null : context.getClass().getSimpleName()));
    }
}
