/*
 * Advanced settings screen for one device, driven by a presenter. Callers open it with startAct,
 * which stores the integer device id under KEY_DEVICE_ID. Once a presenter is assigned, back
 * presses go to it.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevAdvanceSetting;

public class ActivityDevAdvanceSetting extends ActivityWithPresenter {
    public static final String KEY_DEVICE_ID = "device_id";

    //<editor-fold desc="启动界面"

    /**
     * 界面跳转方法
     *
     * @param from     源Activity
     * @param deviceId 设备ID
     */
    public static void startAct(Context from, int deviceId) {
        Intent i = new Intent(from, ActivityDevAdvanceSetting.class);
        i.putExtra(KEY_DEVICE_ID, deviceId);
        from.startActivity(i);
    }

    //</editor-fold>

    PresenterDevAdvanceSetting presenter;

    @Override
    public void onBackPressed() {
        // While presenter is still null, the default back handling runs, so the screen can always
        // be closed.
        if (presenter != null) {
            presenter.onBack();
        } else {
            super.onBackPressed();
        }
    }
}
