/*
 * Declares a PresenterAlarmSettingTimeInterval field on an ActivityWithPresenter subclass; all
 * other behaviour comes from the base class.
 */
package com.pw.app.ipcpro.component.device.setting.detect;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.detect.PresenterAlarmSettingTimeInterval;

public class ActivityAlarmSettingTimeInterval extends ActivityWithPresenter {
    PresenterAlarmSettingTimeInterval presenter;
}
