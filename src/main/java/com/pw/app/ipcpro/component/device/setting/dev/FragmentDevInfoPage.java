/*
 * Fragment that shows device information through its presenter. onDestroy forwards to the
 * presenter, when one is set, before the fragment's own teardown.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevInfoPage;

/**
 * 设备信息
 */
public class FragmentDevInfoPage extends FragmentWithPresenter {
    public static FragmentDevInfoPage newInstance() {
        return new FragmentDevInfoPage();
    }

    PresenterDevInfoPage presenter;

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
