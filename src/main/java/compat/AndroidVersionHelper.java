/*
 * Compares SDK_INT with VERSION_CODES.Q, API level 29; the private constructor keeps it
 * static-only.
 */
package compat;

import android.os.Build;

/**
 * Checks of the Android version the app runs on.
 */
public final class AndroidVersionHelper {

    private AndroidVersionHelper() {
    }

    public static boolean isAndroidVersion10OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
