/*
 * Activity shell for device notification settings that adds nothing but a
 * PresenterNotificationSetting field to ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.PresenterNotificationSetting;

/**
 * 设置设备通知
 */
public class ActivityNotificationSetting extends ActivityWithPresenter {

    PresenterNotificationSetting presenter;

}
