/*
 * Activity for sensitivity settings that is launched with a device id and hands back presses to
 * its presenter whenever one is set. The two RESULT_ constants name extra keys for results.
 */
package com.pw.app.ipcpro.component.device.setting.detect;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.detect.PresenterSensitiveSetting;

public class ActivitySensitiveSetting extends ActivityWithPresenter {

    public static final String RESULT_SENSITIVE_VALUE = "result_sensitive_value";
    public static final String RESULT_ALARM_STATE = "result_alarm_state";
    private static final String TAG = "ActivitySensitiveSetting";
    PresenterSensitiveSetting presenter;

    /**
     * The device id goes under the literal key "device_id", so the receiving side must read that
     * same key.
     */
    public static Intent newIntent(Context c, int deviceId) {
        Intent intent = new Intent(c, ActivitySensitiveSetting.class);
        intent.putExtra("device_id", deviceId);
        return intent;
    }

    public static void start(Context c, int deviceId) {
        c.startActivity(newIntent(c, deviceId));
    }

    @Override
    public void onBackPressed() {
        if (presenter == null) {
            super.onBackPressed();
        } else {
            presenter.onBackPressed();
        }
    }

}
