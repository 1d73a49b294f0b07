/*
 * Passes the inverse of landscape to ImmersiveUtil.updateSystemBars; it only changes the bars and
 * does not rotate the screen.
 */
package screen;

import android.app.Activity;

import immersive.ImmersiveUtil;

/**
 * Full screen for landscape play: the system bars hide in landscape and show again in portrait.
 */
public final class ScreenModeUtil {

    private ScreenModeUtil() {
    }

    public static void setLandscape(Activity activity, boolean landscape) {
        ImmersiveUtil.updateSystemBars(activity, !landscape);
    }
}
