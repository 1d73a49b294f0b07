/*
 * Each getter fetches PackageInfo afresh. A missing package is logged and turned into defaults, 0
 * for the code and an empty string for the name, so callers never get null.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import logging.Logger;

/**
 * The installed app's version, read from the package manager.
 */
public abstract class AppVersionProvider {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn("AppVersionProvider getPackageInfo - " + e);
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion(Context context) {
        // Gives the same result as getVersionName.
        return getVersionName(context);
    }
}
