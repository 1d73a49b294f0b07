/*
 * Answers connectivity questions from the active network of the application context, and storage
 * questions from StoragePermission. Most of the boolean methods are aliases that end in
 * isNetworkConnected or hasStoragePermission. When no context is held, every network check answers
 * false instead of failing.
 */
package device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import appcontext.AppContextHolder;
import permission.StoragePermission;

/**
 * The phone's network state and whether the app may write shared storage, read through the
 * application context.
 */
public class DeviceNetUtils {

    private DeviceNetUtils() {
    }

    /**
     * True from API level 29 onward, which is the level the Q code names.
     */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Returns null when no context is held yet or the connectivity service is missing, so callers
     * treat both cases as no network.
     */
    private static NetworkInfo activeNetwork() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isNetworkConnected();
    }

    public static boolean isNetworkReady() {
        return isNetworkConnected();
    }

    public static boolean isReady() {
        return isNetworkConnected();
    }

    /**
     * Looks only at the active network, so with Wi-Fi joined but another network active the answer
     * is false.
     */
    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Every storage alias below returns this same value.
     */
    public static boolean hasStoragePermission() {
        return StoragePermission.isGranted();
    }

    public static boolean isStorageAccessible() {
        return hasStoragePermission();
    }

    public static boolean isStorageReady() {
        return hasStoragePermission();
    }

    public static boolean isStoragePermissionGranted() {
        return hasStoragePermission();
    }

    public static boolean canDownloadWithoutPermission() {
        return hasStoragePermission();
    }

    public static boolean isStorageGranted() {
        return hasStoragePermission();
    }

    public static boolean isScopedStorageGranted() {
        return hasStoragePermission();
    }
}
