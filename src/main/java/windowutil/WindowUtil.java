/*
 * Prepares a window so the app paints the status bar itself: translucency is cleared first,
 * because a translucent status bar would override the colour the window sets.
 */
package windowutil;

import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up shared by the activities.
 */
public final class WindowUtil {

    private WindowUtil() {
    }

    /**
     * Lets the window draw the system bar backgrounds itself, so a status bar colour can be set.
     */
    public static void setup(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
