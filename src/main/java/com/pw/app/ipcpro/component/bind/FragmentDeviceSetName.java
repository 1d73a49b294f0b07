/*
 * Fragment created through newInstance with an empty arguments Bundle, so getArguments returns
 * non-null; all screen logic is left to the presenter field, which is never assigned here.
 */
package com.pw.app.ipcpro.component.bind;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterDeviceSetName;

/**
 * 设备信息 - 设备名称
 */
public class FragmentDeviceSetName extends FragmentWithPresenter {
    private static final String TAG="FragmentDeviceSetName";
    PresenterDeviceSetName presenter;

    public static FragmentDeviceSetName newInstance() {
        Bundle args = new Bundle();
        FragmentDeviceSetName fragment = new FragmentDeviceSetName();
        fragment.setArguments(args);
        return fragment;
    }
}
