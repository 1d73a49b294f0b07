/*
 * Sends the user to the system settings page for this app's notifications, falling back to the
 * app's general details page when the first page cannot be started. Failures are logged, never
 * thrown.
 */
package com.pw.sdk.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import logging.Logger;

public class SystemSettingsUtil {

    private SystemSettingsUtil() {
    }

    /**
     * Opens this APP's notification settings, or its details page when that page is missing.
     */
    public static void toNotificationSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // The "app_package" and "app_uid" extras are set alongside the standard package extra, for
        // settings screens that read those keys instead.
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.warn("[SystemSettingsUtil]toNotificationSettings() " + e);
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The details page takes the package as a "package:" URI rather than as an extra.
            details.setData(Uri.fromParts("package", context.getPackageName(), null));
            try {
                context.startActivity(details);
            } catch (Exception e2) {
                Logger.error("[SystemSettingsUtil]toNotificationSettings() details err.", e2);
            }
        }
    }
}
