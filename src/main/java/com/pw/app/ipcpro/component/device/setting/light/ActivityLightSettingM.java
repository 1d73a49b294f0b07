/*
 * Activity whose only code is its PresenterLightSettingM field; everything else comes from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.light;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.light.PresenterLightSettingM;

/**
 * Light settings of a device with a light (M type).
 */
public class ActivityLightSettingM extends ActivityWithPresenter {

    PresenterLightSettingM presenter;
}
