/*
 * Launches the debug tool's device selection screen with a plain explicit intent. The activity
 * itself only holds its presenter field.
 */
package com.pw.app.ipcpro.component.device.tool;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.tool.PresenterDebugDeviceSelect;

import logging.Logger;

/**
 * 设备调试工具的 设备选择界面
 */
public class ActivityDebugDeviceSelect extends ActivityWithPresenter {

    private static final String TAG = "ActivityDebugDeviceSelect";
    PresenterDebugDeviceSelect presenter;

    /**
     * The intent carries no extras, so no device is chosen in advance when the screen opens.
     */
    public static void start(Context context) {
        Logger.log("[ActivityDebugDeviceSelect]start() context = [" + context + "]");

        Intent intent = new Intent(context, ActivityDebugDeviceSelect.class);
        context.startActivity(intent);
    }
}
