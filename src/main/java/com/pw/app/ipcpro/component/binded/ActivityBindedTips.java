/*
 * Activity started with a device id and an optional from-key flag. It ignores the back button
 * except on three brand names.
 */
package com.pw.app.ipcpro.component.binded;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.binded.PresenterBindedTips;

import logging.Logger;

public class ActivityBindedTips extends ActivityWithPresenter {

    private static final String TAG = "ActivityBindedTips";
    PresenterBindedTips presenter;

    /**
     * Puts the id under device_id only; this form leaves key_from absent from the intent.
     */
    public static void start(Context context, int devId) {
        Logger.debug("[ActivityBindedTips]start() dev = [" + devId + "]");
        Intent intent = new Intent(context, ActivityBindedTips.class);
        intent.putExtra("device_id", devId);
        context.startActivity(intent);
    }

    /**
     * Same launch as the two-argument form but also stores isFromKey under key_from.
     */
    public static void start(Context context, int devId, boolean isFromKey) {
        Logger.debug("[ActivityBindedTips]start() dev = [" + devId + "]");
        Intent intent = new Intent(context, ActivityBindedTips.class);
        intent.putExtra("device_id", devId);
        intent.putExtra("key_from", isFromKey);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Build.BRAND is matched case-insensitively. On any other brand the press is consumed here
        // and the activity stays open.
        final String manufacturer = Build.BRAND;
        // Back navigation is only passed on for Huawei-family brands
        if ("HUAWEI".equalsIgnoreCase(manufacturer) ||
                "HONOR".equalsIgnoreCase(manufacturer) ||
                "nova".equalsIgnoreCase(manufacturer)) {
            super.onBackPressed();
        }
    }
}
