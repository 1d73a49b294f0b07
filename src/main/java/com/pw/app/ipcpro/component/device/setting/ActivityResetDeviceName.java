/*
 * Activity with nothing but a PresenterResetDeviceName field; the rest comes from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.PresenterResetDeviceName;

/**
 * Renames a device.
 */
public class ActivityResetDeviceName extends ActivityWithPresenter {

    PresenterResetDeviceName presenter;
}
