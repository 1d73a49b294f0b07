/*
 * Activity that declares only a PresenterScheduleList field and takes all other behaviour from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.schedule;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.schedule.PresenterScheduleList;

/**
 * The notification schedules of a device.
 */
public class ActivityScheduleList extends ActivityWithPresenter {

    PresenterScheduleList presenter;
}
