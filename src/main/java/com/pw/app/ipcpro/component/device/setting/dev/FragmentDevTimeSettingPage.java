/*
 * Fragment for setting the device time, created by newInstance with no arguments and holding only
 * its presenter.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevTimeSettingPage;

/**
 * 时间设置
 */
public class FragmentDevTimeSettingPage extends FragmentWithPresenter {
    public static FragmentDevTimeSettingPage newInstance() {
        return new FragmentDevTimeSettingPage();
    }

    PresenterDevTimeSettingPage presenter;

}
