/*
 * Fragment for one device's settings that relays lifecycle events to its presenter: onResume on a
 * normal resume and when shown again after hiding, and onDestroy before teardown.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevSettingPage;

/**
 * fragment 用户查看指定设备
 */
public class FragmentDevSettingPage extends FragmentWithPresenter {

    public static FragmentDevSettingPage newInstance() {
        return new FragmentDevSettingPage();
    }

    PresenterDevSettingPage presenter;

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment does not trigger onResume, so the refresh is repeated
        // here, but only when the fragment becomes visible.
        if (presenter != null && !hidden) {
            presenter.onResume();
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
