/*
 * Reads this app's version name, version code and package name. getPackageInfo is the shared
 * lookup: it turns a null context or a failed lookup into null, and each getter then returns its
 * own fallback.
 */
package com.pw.sdk.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import logging.Logger;

public class AppUtils {

    private AppUtils() {
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * 0 when the version cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Flags 0 is enough here because only the version fields are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            Logger.error("[AppUtils]getPackageInfo() err.", e);
            return null;
        }
    }
}
