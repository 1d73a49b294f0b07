/*
 * Fragment for the main-page device list, created through getInstance. Each show or hide change is
 * forwarded to its PresenterDeviceList together with the current isVisible(), and skipped when no
 * presenter is set.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.main.devicelist.PresenterDeviceList;

/**
 * The device list of the main page.
 */
public class FragmentDeviceList extends FragmentWithPresenter {

    public static FragmentDeviceList getInstance() {
        return new FragmentDeviceList();
    }

    PresenterDeviceList presenter;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (presenter != null) {
            presenter.onHiddenChanged(hidden, isVisible());
        }
    }
}
