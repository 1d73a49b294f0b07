/*
 * Stores and reads a per-device AI capability integer in the sp_config preference file, with the
 * device id formatted into the key. Each call builds and initializes a new SpStore, so no store
 * object is kept between calls.
 */
package com.pw.sdk.android.util;

import spstore.SpStore;
import spstore.SpStoreImpl;

import trace.TraceLog;

import android.content.Context;

import java.util.Locale;

public class SharedPreferenceUtil {
    private static final String SP_FILE_NAME = "sp_config";
    /**
     * Key template: device 42 gives sp_key_dev_ai_capacity_set-42. Writer and reader format it the
     * same way, so their keys match.
     */
    private static final String SP_KEY_DEV_AI_CAPACITY_SET = "sp_key_dev_ai_capacity_set-%d";

    public static void setDevAICap(Context context, int deviceId, int cap) {
        SpStore sharedPreference = new SpStoreImpl();
        sharedPreference.init(context, SP_FILE_NAME);
        TraceLog.log("[SharedPreferenceUtil]setDevAICap");
        sharedPreference.putInt(String.format(Locale.getDefault(), SP_KEY_DEV_AI_CAPACITY_SET, deviceId), cap);
    }

    public static int getDevAICap(Context context, int deviceId) {
        SpStore sharedPreference = new SpStoreImpl();
        sharedPreference.init(context, SP_FILE_NAME);
        TraceLog.log("[SharedPreferenceUtil]getDevAICap deviceId : " + deviceId);
        return sharedPreference.getInt(String.format(Locale.getDefault(), SP_KEY_DEV_AI_CAPACITY_SET, deviceId));
    }
}
