/*
 * Reads values from the app's manifest meta data and builds platform user names from the prefix
 * kept in the static field PwMetaConfig.AppTypePrefix. checkGetPlatformPrefix loads that field on
 * first use, and getPrefixLength and toPlatformUsername both go through it. getPlatformPrefix
 * returns the field as it is, so it can be null before anything has loaded it.
 */
package com.pw.sdk.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.PwMetaConfig;

import logging.Logger;

/**
 * The APP type and user name prefix from the manifest meta data (PwMetaConfig). A platform user
 * name is the prefix followed by the account.
 */
public class AppTypeUtils {

    private AppTypeUtils() {
    }

    /**
     * The meta data value as text (numbers too), null when missing.
     */
    public static String getApplicationMetaData(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null) {
                return null;
            }
            // Bundle.get returns the stored object of any type, and String.valueOf turns it into
            // text, so an integer meta value 3 comes back as "3".
            Object value = meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            Logger.error("[AppTypeUtils]getApplicationMetaData() key=[" + key + "] err.", e);
            return null;
        }
    }

    public static String getPlatformPrefix() {
        return PwMetaConfig.AppTypePrefix;
    }

    /**
     * Reads the meta data first when it was not read yet.
     */
    public static String checkGetPlatformPrefix() {
        if (PwMetaConfig.AppTypePrefix == null) {
            try {
                PwMetaConfig.initAppTypeMeta(PwSdk.getAppContext());
            } catch (RuntimeException e) {
                Logger.warn("[AppTypeUtils]checkGetPlatformPrefix() no context: " + e);
            }
        }
        return PwMetaConfig.AppTypePrefix;
    }

    public static int getPrefixLength() {
        String prefix = checkGetPlatformPrefix();
        return prefix == null ? 0 : prefix.length();
    }

    /**
     * The account with the platform prefix in front, unless it already starts with it.
     */
    public static String toPlatformUsername(String userName) {
        String prefix = checkGetPlatformPrefix();
        // With prefix "ab", "123" becomes "ab123" and "ab123" is returned as is, so calling this
        // twice never doubles the prefix. Null names, and a null or empty prefix, pass through
        // unchanged.
        if (userName == null || TextUtils.isEmpty(prefix) || userName.startsWith(prefix)) {
            return userName;
        }
        return prefix + userName;
    }
}
