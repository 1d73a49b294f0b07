/*
 * Deprecated activity for one device's video length setting. starter puts the device id and a
 * fromLocation flag into the Intent, and start launches it.
 */
package com.pw.app.ipcpro.component.device.setting;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.PresenterVideoLengthSetting;

@Deprecated
public class ActivityVideoLengthSetting extends ActivityWithPresenter {


    /**
     * fromLocation is stored under video_length_setting_location for the screen to read.
     */
    public static void start(Context context, int deviceId, boolean fromLocation) {
        context.startActivity(starter(context, deviceId, fromLocation));
    }

    @NonNull
    public static Intent starter(Context context, int deviceId, boolean fromLocation) {
        Intent intent = new Intent(context, ActivityVideoLengthSetting.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("video_length_setting_location", fromLocation);
        return intent;
    }

    PresenterVideoLengthSetting presenter;

    /**
     * The back key goes to the presenter whenever one is set. Only while presenter is null does
     * the default behaviour run.
     */
    @Override
    public void onBackPressed() {
        if (null != presenter) {
            presenter.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
