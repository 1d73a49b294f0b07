/*
 * Fragment for choosing the recording resolution. It is created by newInstance with no arguments
 * and its only state is the presenter field.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevRecordDefinitionPage;

/**
 * 录像分辨率选择
 */
public class FragmentDevRecordDefinitionPage extends FragmentWithPresenter {
    public static FragmentDevRecordDefinitionPage newInstance() {
        return new FragmentDevRecordDefinitionPage();
    }

    PresenterDevRecordDefinitionPage presenter;
}
