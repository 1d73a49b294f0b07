/*
 * Builds an app-details settings intent for this package and starts it, logging instead of
 * throwing when no activity handles it.
 */
package permission;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import logging.Logger;

/**
 * Opens the system page where the user grants or revokes the app's permissions.
 */
public final class PermissionSettings {

    private PermissionSettings() {
    }

    public static void open(Context context) {
        // The package: uri selects this app's own details page rather than the general settings
        // list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK is needed when context is not an activity, such as the application context,
        // which cannot start an activity without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn("[PermissionSettings]open() " + e);
        }
    }
}
