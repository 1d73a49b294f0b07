/*
 * Fragment that forwards its hide/show changes and its resumes to its PresenterDevAlarmPage after
 * the superclass handles each, skipping the call while the presenter is null.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevAlarmPage;

/**
 * Alarm settings page of a device.
 */
public class FragmentDevAlarmPage extends FragmentWithPresenter {

    public static FragmentDevAlarmPage newInstance() {
        return new FragmentDevAlarmPage();
    }

    PresenterDevAlarmPage presenter;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding the fragment in a transaction doesn't trigger onResume, so this change
        // is forwarded on its own.
        if (presenter != null) {
            presenter.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }
}
