/*
 * Deprecated device union image list screen that holds its presenter. Back navigates to the main
 * activity and does not call the default back handling.
 */
package com.pw.app.ipcpro.component.device.union;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.presenter.device.union.PresenterDeviceUnionImages;

import navigation.ActivityNavigator;

/**
 * 设备图联图片列表界面
 */
@Deprecated
public class ActivityDeviceUnionImages extends ActivityWithPresenter {

    private PresenterDeviceUnionImages presenter;

    @Override
    public void onBackPressed() {
        ActivityNavigator.navigateTo(this, ActivityMain.class);
    }
}
