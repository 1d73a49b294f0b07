/*
 * Fragment for one alarm's detail, backed by PresenterDeviceAlarmDetail. newInstance gives it an
 * empty arguments Bundle, so no parameters are passed in through its arguments.
 */
package com.pw.app.ipcpro.component.main.alarmlist;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.main.alarmlist.PresenterDeviceAlarmDetail;

/**
 * 告警详情
 */
public class FragmentDeviceAlarmDetail extends FragmentWithPresenter {
    private static final String TAG = "FragmentAlarmDetail";

    private PresenterDeviceAlarmDetail presenter;

    public static FragmentDeviceAlarmDetail  newInstance() {
        Bundle args = new Bundle();
        FragmentDeviceAlarmDetail  fragment = new FragmentDeviceAlarmDetail();
        fragment.setArguments(args);
        return fragment;
    }
}
