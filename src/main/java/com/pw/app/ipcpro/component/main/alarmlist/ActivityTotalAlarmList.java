/*
 * Screen for the overall alarm list; it holds only a PresenterTotalAlarmList field and gets all
 * behaviour from its presenter base class.
 */
package com.pw.app.ipcpro.component.main.alarmlist;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.alarmlist.PresenterTotalAlarmList;

/**
 * 总的告警列表
 */
public class ActivityTotalAlarmList extends ActivityWithPresenter {

    private PresenterTotalAlarmList presenter;
}
