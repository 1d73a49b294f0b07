/*
 * Turns an activity window's keep-screen-on flag on or off; the flag acts only while that window
 * is shown, so it needs no undoing once the activity ends.
 */
package window;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window flags of an activity.
 */
public final class WindowHelper {

    private WindowHelper() {
    }

    /**
     * Keeps the screen on while the activity shows, or lets it turn off again.
     */
    public static void setScreenFlag(Activity activity, boolean keepOn) {
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
