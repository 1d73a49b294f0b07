/*
 * Activity whose only code is a PresenterBeepSettings field; the rest comes from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.PresenterBeepSettings;

/**
 * Alarm sound settings of a device.
 */
public class ActivityBeepSettings extends ActivityWithPresenter {

    PresenterBeepSettings presenter;
}
