/*
 * Screen for light settings, an activity on the presenter base class holding a light-setting
 * presenter.
 */
package com.pw.app.ipcpro.component.device.setting.light;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.light.PresenterLightSetting;

/**
 * 灯设置
 */
public class ActivityLightSetting extends ActivityWithPresenter {

    PresenterLightSetting presenter;
}
