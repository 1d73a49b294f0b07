/*
 * Fragment created through newInstance with an empty arguments Bundle, so later code can add to
 * getArguments without a null check; the presenter field is never assigned in this class.
 */
package com.pw.app.ipcpro.component.bind;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterDeviceUseSettings;

/**
 * 设备信息 - 设备使用设置
 */
public class FragmentDeviceUseSettings extends FragmentWithPresenter {
    private static final String TAG="FragmentDeviceUseSettings";
    PresenterDeviceUseSettings presenter;
    public static FragmentDeviceUseSettings newInstance() {
        Bundle args = new Bundle();
        FragmentDeviceUseSettings fragment = new FragmentDeviceUseSettings();
        fragment.setArguments(args);
        return fragment;
    }
}
