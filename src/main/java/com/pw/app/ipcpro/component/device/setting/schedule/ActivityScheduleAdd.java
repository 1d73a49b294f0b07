/*
 * Activity with no code besides a PresenterScheduleAdd field; the rest is ActivityWithPresenter's.
 */
package com.pw.app.ipcpro.component.device.setting.schedule;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.schedule.PresenterScheduleAdd;

/**
 * Adds or edits one notification schedule.
 */
public class ActivityScheduleAdd extends ActivityWithPresenter {

    PresenterScheduleAdd presenter;
}
