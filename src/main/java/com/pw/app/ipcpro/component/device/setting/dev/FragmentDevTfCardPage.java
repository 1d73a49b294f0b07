/*
 * Fragment that calls its PresenterDevTfCardPage's onDestroy before the superclass's onDestroy and
 * skips it while the presenter is null; newInstance makes a new instance with no arguments.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevTfCardPage;

/**
 * TF card page of a device: state, format, recording.
 */
public class FragmentDevTfCardPage extends FragmentWithPresenter {

    public static FragmentDevTfCardPage newInstance() {
        return new FragmentDevTfCardPage();
    }

    PresenterDevTfCardPage presenter;

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
