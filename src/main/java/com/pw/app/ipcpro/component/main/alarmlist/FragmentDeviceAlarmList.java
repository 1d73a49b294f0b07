/*
 * Fragment for the device alarm list, backed by PresenterDeviceAlarmList. newInstance attaches an
 * empty arguments Bundle, so the fragment receives no parameters through its arguments.
 */
package com.pw.app.ipcpro.component.main.alarmlist;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.main.alarmlist.PresenterDeviceAlarmList;

/**
 * 告警列表
 */
public class FragmentDeviceAlarmList extends FragmentWithPresenter {
    private static final String TAG = "FragmentDeviceAlarmList";
    private PresenterDeviceAlarmList presenter;

    public static FragmentDeviceAlarmList newInstance() {
        Bundle args = new Bundle();
        FragmentDeviceAlarmList fragment = new FragmentDeviceAlarmList();
        fragment.setArguments(args);
        return fragment;
    }
}
