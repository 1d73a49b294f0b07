/*
 * Fragment holding a PresenterDevAdvanceSettingPage; newInstance returns a new instance per call,
 * with no arguments, so it is made without any input.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevAdvanceSettingPage;

/**
 * Advanced settings page of a device.
 */
public class FragmentDevAdvanceSettingPage extends FragmentWithPresenter {

    public static FragmentDevAdvanceSettingPage newInstance() {
        return new FragmentDevAdvanceSettingPage();
    }

    PresenterDevAdvanceSettingPage presenter;
}
