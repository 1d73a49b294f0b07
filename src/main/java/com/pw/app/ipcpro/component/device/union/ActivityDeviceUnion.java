/*
 * Declares the deprecated device union screen, an activity that only holds its presenter and adds
 * no behavior.
 */
package com.pw.app.ipcpro.component.device.union;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.union.PresenterDeviceUnion;

/**
 * 设备图联界面
 */
@Deprecated
public class ActivityDeviceUnion extends ActivityWithPresenter {

    private PresenterDeviceUnion presenter;
}
