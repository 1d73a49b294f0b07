/*
 * Screen for choosing a tracking option for a device. Each start overload stores the device id
 * under "device_id" and the option under KEY_SELECT_OPTION. The overloads differ in how a result
 * comes back and which flags they add. Each one casts from to ActivityResultHost, so a context
 * that does not implement it throws ClassCastException.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterTrackSelect;
import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

public class ActivityTrackSelect extends ActivityWithPresenter {

    /**
     * 选择项
     */
    public static final String KEY_SELECT_OPTION = "selected_option";


    public static final String KEY_SUPPORT_AUTO_CALIBRATE = "support_auto_calibrate";
    public static final String KEY_FW_SUPPORT = "fw_support";

    PresenterTrackSelect presenter;

    /**
     * @param from           源
     * @param intentDeviceId 设备
     * @param trackOption    选择项
     * @param listener       结果返回
     */
    public static void start(Context from, int intentDeviceId, int trackOption, ActivityResultListener listener) {
        Intent i = new Intent(from, ActivityTrackSelect.class);
        i.putExtra("device_id", intentDeviceId);
        i.putExtra(KEY_SELECT_OPTION, trackOption);
        // The listener is registered for request code 0 before the launch, so it is already in
        // place when the result for that code arrives.
        ActivityResultHost source = (ActivityResultHost) from;
        source.addActivityResult(0, listener);
        source.startActivityForResult(i, 0);
    }

    /**
     * @param from           源
     * @param intentDeviceId 设备ID
     * @param trackOption    选择项
     */
    public static void start(Context from, int intentDeviceId, int trackOption, boolean fwSupport) {
        Intent i = new Intent(from, ActivityTrackSelect.class);
        i.putExtra("device_id", intentDeviceId);
        i.putExtra(KEY_SELECT_OPTION, trackOption);
        i.putExtra(KEY_FW_SUPPORT, fwSupport);
        // Started with startActivity rather than for a result, so nothing is returned to the
        // caller. The firmware flag travels under KEY_FW_SUPPORT.
        ActivityResultHost source = (ActivityResultHost) from;
        source.startActivity(i);
    }

    /**
     * @param from           源
     * @param intentDeviceId 设备
     * @param defaultOption  默认选项
     * @param fwSupport      固件支持
     * @param isSmd          是否支持自动校准
     */
    public static void start(Context from, int intentDeviceId, int defaultOption, boolean isSmd, boolean fwSupport) {
        Intent i = new Intent(from, ActivityTrackSelect.class);
        i.putExtra("device_id", intentDeviceId);
        i.putExtra(KEY_SELECT_OPTION, defaultOption);
        // isSmd is stored under KEY_SUPPORT_AUTO_CALIBRATE, alongside the firmware flag under
        // KEY_FW_SUPPORT.
        i.putExtra(KEY_SUPPORT_AUTO_CALIBRATE, isSmd);
        i.putExtra(KEY_FW_SUPPORT, fwSupport);
        ActivityResultHost source = (ActivityResultHost) from;
        source.startActivity(i);
    }
}
