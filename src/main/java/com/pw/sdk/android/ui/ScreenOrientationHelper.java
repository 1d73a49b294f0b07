/*
 * Keeps one Helper, an OrientationEventListener, per registered activity in HELPERS.
 * registerHelper creates it, enable and disable switch its listening, and unregisterHelper removes
 * and stops it; the other static methods adjust its state. Helper.onOrientationChanged sorts the
 * angle into a band and applies it, except while manualLandscape is set, when it waits until the
 * sensor agrees with the manual choice. All static methods lock on the class.
 */
package com.pw.sdk.android.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Turns an activity with the phone: registered and enabled, it follows the sensor between
 * portrait and landscape. After a manual change the sensor is ignored until the phone itself
 * reaches that orientation.
 */
public class ScreenOrientationHelper {

    private static final Map<Activity, Helper> HELPERS = new WeakHashMap<>();

    private ScreenOrientationHelper() {
    }

    private static final class Helper extends OrientationEventListener {
        private final Activity activity;
        /**
         * The orientation last requested, or reported through setCurrentOrientation; the sensor
         * result is compared with it so a request is made only on a change.
         */
        private boolean landscape;
        /**
         * Null when following the sensor; else the orientation asked for manually.
         */
        private Boolean manualLandscape;

        Helper(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onOrientationChanged(int degrees) {
            // ORIENTATION_UNKNOWN comes when the phone lies flat, and a finishing activity is not
            // turned.
            if (degrees == ORIENTATION_UNKNOWN || activity.isFinishing()) {
                return;
            }
            boolean sensorLandscape;
            // Bands with dead zones: 61..119 and 241..299 degrees are landscape, 0..29 and
            // 331..359 are portrait. Angles such as 45 or 180 keep the current orientation, so the
            // screen does not flip near a boundary.
            if ((degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300)) {
                sensorLandscape = true;
            } else if (degrees < 30 || degrees > 330) {
                sensorLandscape = false;
            } else {
                return;
            }
            if (manualLandscape != null) {
                // With landscape chosen manually while the phone is upright, portrait readings are
                // ignored. The first landscape reading clears manualLandscape, and after that the
                // sensor rules again.
                if (manualLandscape == sensorLandscape) {
                    manualLandscape = null;
                }
                return;
            }
            if (sensorLandscape != landscape) {
                apply(sensorLandscape);
            }
        }

        void apply(boolean toLandscape) {
            landscape = toLandscape;
            // Landscape uses SENSOR_LANDSCAPE, so either side works, while portrait is fixed to
            // normal portrait.
            activity.setRequestedOrientation(toLandscape
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static synchronized void registerHelper(Activity activity) {
        // A second register keeps the existing Helper and its state.
        if (activity != null && !HELPERS.containsKey(activity)) {
            HELPERS.put(activity, new Helper(activity));
        }
    }

    public static synchronized void unregisterHelper(Activity activity) {
        // Removing also stops listening, so the sensor is not kept on for a screen that is gone.
        Helper helper = HELPERS.remove(activity);
        if (helper != null) {
            helper.disable();
        }
    }

    public static synchronized void enable(Activity activity) {
        Helper helper = HELPERS.get(activity);
        // Without an orientation sensor, enable does nothing and the activity stays as it is.
        if (helper != null && helper.canDetectOrientation()) {
            helper.enable();
        }
    }

    public static synchronized void disable(Activity activity) {
        Helper helper = HELPERS.get(activity);
        if (helper != null) {
            helper.disable();
        }
    }

    /**
     * Records the orientation the activity shows now.
     */
    public static synchronized void setCurrentOrientation(Activity activity, boolean landscape) {
        Helper helper = HELPERS.get(activity);
        if (helper != null) {
            // Syncs landscape with a change made elsewhere, so the next sensor reading is compared
            // with what is shown.
            helper.landscape = landscape;
        }
    }

    /**
     * Turns the activity at the user's request (full screen button, back).
     */
    public static synchronized void changeOrientationManual(Activity activity, boolean landscape) {
        if (activity == null) {
            return;
        }
        Helper helper = HELPERS.get(activity);
        if (helper == null) {
            // No helper: the activity is turned once and nothing follows the sensor afterwards.
            activity.setRequestedOrientation(landscape
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        // manualLandscape is set before apply, so readings that disagree with the choice are
        // ignored until the phone reaches it.
        helper.manualLandscape = landscape;
        helper.apply(landscape);
    }
}
