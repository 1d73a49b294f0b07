/*
 * Declares the device volume setting screen as an activity that holds a volume presenter field and
 * adds no behavior of its own.
 */
package com.pw.app.ipcpro.component.device.setting.volume;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.volume.PresenterVolumeSetting;

/**
 * 设备音量设置页面
 */
public class ActivityVolumeSetting extends ActivityWithPresenter {

    PresenterVolumeSetting presenter;
}
