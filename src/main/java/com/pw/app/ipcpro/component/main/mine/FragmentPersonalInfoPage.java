/*
 * Personal-info page fragment that logs each lifecycle event and forwards destroy, pause, resume
 * and becoming visible to its presenter. Every forward is skipped while the presenter is null.
 */
package com.pw.app.ipcpro.component.main.mine;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.main.mine.PresenterPersonalInfoPage;

import logging.Logger;

public class FragmentPersonalInfoPage extends FragmentWithPresenter {
    private static final String TAG = "FragmentPersonalInfoPage";

    public static FragmentPersonalInfoPage newInstance() {
        return new FragmentPersonalInfoPage();
    }

    PresenterPersonalInfoPage presenter;

    /**
     * The presenter is torn down before the framework's own onDestroy runs.
     */
    @Override
    public void onDestroy() {
        Logger.log(TAG + " Override - onDestroy");
        if (presenter != null) presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Only the change from hidden to shown reaches the presenter, always as
     * onHiddenChanged(false). Hiding is logged but not forwarded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log(TAG + " Override - onHiddenChanged hidden: " + hidden);
        if (presenter != null) {
            if (!hidden) presenter.onHiddenChanged(false);
        }
    }

    /**
     * Pause and resume are both forwarded after the superclass call.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.log(TAG + " Override - onPause");
        if (presenter != null) presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG + " Override - onResume");
        if (presenter != null) presenter.onResume();
    }
}
