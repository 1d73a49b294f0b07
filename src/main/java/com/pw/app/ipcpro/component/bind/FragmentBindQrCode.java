/*
 * QR-code binding fragment that forwards configuration changes and hidden-state changes to its
 * presenter. Both handlers read the field into a local and skip the call while it is null.
 */
package com.pw.app.ipcpro.component.bind;

import android.content.res.Configuration;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindQrCode;

import logging.Logger;

public class FragmentBindQrCode extends FragmentWithPresenter {
    private PresenterBindQrCode presenter;

    public static FragmentBindQrCode getInstance() {
        FragmentBindQrCode fragment=new  FragmentBindQrCode();
        return fragment;
    }

    /**
     * After a configuration change, the presenter's setFragment is called again so it can work
     * with the current state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        PresenterBindQrCode presenter1 = presenter;
        if (presenter1 != null) {
            presenter1.setFragment();
        }
    }

    /**
     * Passes the new hidden flag to the presenter, which decides what to do with the embedded
     * capture view.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Logger.info("onHiddenChanged in FragmentBindQrCode, may course CaptureFragment recycled");

        PresenterBindQrCode presenter1 = presenter;
        if (presenter1 != null) {
            presenter1.onHiddenChanged(hidden);
        }
    }
}
