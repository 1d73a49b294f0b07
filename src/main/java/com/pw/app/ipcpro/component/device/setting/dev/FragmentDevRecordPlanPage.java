/*
 * Fragment for recording schedule settings, created by newInstance with no arguments and holding
 * only its presenter field.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevRecordPlanPage;

/**
 * 录像计划设置
 */
public class FragmentDevRecordPlanPage extends FragmentWithPresenter {
    public static FragmentDevRecordPlanPage newInstance() {
        return new FragmentDevRecordPlanPage();
    }

    PresenterDevRecordPlanPage presenter;
}
