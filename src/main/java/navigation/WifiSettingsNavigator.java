/*
 * Static helpers that start system screens from an activity: Wi-Fi settings with the general
 * settings screen as fallback, the album picker through ImagePickerLauncher with the caller's
 * result listener, and a chooser that shares one uri.
 */
package navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

import logging.Logger;
import picker.ImagePickerLauncher;

/**
 * Opens system screens: the Wi-Fi settings, the picture picker and the share sheet.
 */
public final class WifiSettingsNavigator {

    private WifiSettingsNavigator() {
    }

    public static void openWifiSettings(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (ActivityNotFoundException e) {
            Logger.warn("[WifiSettingsNavigator]openWifiSettings() " + e);
            // The fallback start has no catch, so if no settings screen exists either, the
            // ActivityNotFoundException reaches the caller.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    public static void open(Activity activity) {
        openWifiSettings(activity);
    }

    public static void openGallery(ActivityResultHost host, ActivityResultListener listener) {
        ImagePickerLauncher.launchAlbum(host, listener);
    }

    /**
     * Offers the file at uri to other apps; mimeType such as "image/*" or "video/*".
     */
    public static void share(Activity activity, String title, String mimeType, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Gives the chosen app read access to a content uri; the chooser shows title above its
        // list of apps.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
