/*
 * Screen for the lens matching guide. start stores the device id under "device_id", the key the
 * other device setting screens also use, and launches it from the given context.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatchingGuide;

public class ActivityLensMatchingGuide extends ActivityWithPresenter {
    private static final String PKEY_DEV_ID = "device_id";

    /**
     * 启动智能镜头匹配指引页面
     */
    public static void start(Context context, int deviceId) {
        Intent intent = new Intent(context, ActivityLensMatchingGuide.class);
        intent.putExtra(PKEY_DEV_ID, deviceId);
        context.startActivity(intent);
    }

    PresenterLensMatchingGuide presenter;
}
