/*
 * Hosts the alarm-zone settings screen, whose behaviour comes from PresenterAlarmZoneSetting.
 */
package com.pw.app.ipcpro.component.device.setting.alarm;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.alarm.PresenterAlarmZoneSetting;

public class ActivityAlarmZoneSetting extends ActivityWithPresenter {
    PresenterAlarmZoneSetting presenter;
}
