/*
 * Reads the application label through the package manager and trims it, falling back to the
 * package name when the label is missing or blank.
 */
package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The app's name as the system shows it; also the folder name under which the app files its
 * pictures and videos in shared storage.
 */
public final class AppNameUtils {

    private AppNameUtils() {
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        String name = label == null ? "" : label.toString().trim();
        // e.g. a label of "  " trims to empty, and the package name is returned instead.
        return name.isEmpty() ? context.getPackageName() : name;
    }
}
