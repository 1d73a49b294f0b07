/*
 * Tells whether the runtime permissions for Bluetooth LE scanning and connecting are granted,
 * choosing the set by the running Android version. A null context counts as not granted.
 */
package com.pw.sdk.android.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class BluetoothLeUtil {

    private BluetoothLeUtil() {
    }

    /**
     * Android 12 and later need scan and connect; earlier versions need fine location for scans.
     */
    public static boolean checkHasBlePermission(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return granted(context, Manifest.permission.BLUETOOTH_SCAN)
                    && granted(context, Manifest.permission.BLUETOOTH_CONNECT);
        }
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static boolean granted(Context context, String permission) {
        // checkSelfPermission only reports the app's current grant state, so this never shows a
        // permission dialog.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
