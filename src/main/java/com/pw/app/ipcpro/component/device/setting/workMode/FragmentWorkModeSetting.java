/*
 * Defines the work mode setting fragment, which can be started from either the bind guide flow or
 * the device info flow. It holds a presenter field and a factory that packs the launch parameters
 * into its arguments.
 */
package com.pw.app.ipcpro.component.device.setting.workMode;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.workMode.PresenterWorkModeSetting;

/**
 * 设备工作模式设置页面， UI为 Fragment
 */
public class FragmentWorkModeSetting extends FragmentWithPresenter {

    /**
     * 启动源， 绑定流程
     */
    public static final int START_FROM_BIND_GUIDE = 0;

    /**
     * 启动源， 设备信息界面启动
     */
    public static final int START_FROM_DEVICE_INFO = 1;


    public static final String KEY_START_FROM = "key_start_from";
    PresenterWorkModeSetting presenter;

    /**
     * Stores the device id under ActivityWorkMode's key and the start source under KEY_START_FROM.
     * These are the same key names the activity's intent extras use.
     */
    public static FragmentWorkModeSetting newInstance(int deviceId, int startFrom) {

        Bundle param = new Bundle();
        param.putInt(ActivityWorkMode.KEY_DEVICE_ID, deviceId);
        param.putInt(KEY_START_FROM, startFrom);
        FragmentWorkModeSetting fragment = new FragmentWorkModeSetting();
        fragment.setArguments(param);
        return fragment;
    }
}
