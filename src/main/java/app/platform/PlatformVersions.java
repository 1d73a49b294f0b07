/*
 * Compares the running device's SDK level against fixed release codes, so callers can guard calls
 * that older versions lack.
 */
package app.platform;

import android.os.Build;

/**
 * Checks of the Android version the app runs on.
 */
public final class PlatformVersions {

    private PlatformVersions() {
    }

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
