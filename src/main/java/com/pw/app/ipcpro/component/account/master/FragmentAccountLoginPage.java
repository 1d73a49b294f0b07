/*
 * Inflates the login page and passes three lifecycle events to its presenter, each after a null
 * check: hidden changes, resume and destroy. Pause is only logged. On destroy the presenter is
 * told before super.onDestroy runs.
 */
package com.pw.app.ipcpro.component.account.master;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountLoginPage;

import logging.Logger;

public class FragmentAccountLoginPage extends FragmentWithPresenter {
    private static final String TAG = "FragmentAccountLoginPage";
    PresenterAccountLoginPage presenter;

    public static FragmentAccountLoginPage newInstance() {
        return new FragmentAccountLoginPage();
    }
    /**
     * Runs when a fragment transaction hides or shows this page without destroying it. onResume
     * does not fire for these switches, so the presenter is told here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log(TAG+" [accountOperate]Override - onHiddenChanged hidden: "+hidden);
        if (presenter!=null){
            presenter.onHiddenChanged(hidden);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_login_page, container, false);
    }

    @Override
    public void onDestroy() {
        Logger.log(TAG+" [accountOperate]Override - onDestroy");
        if (presenter != null) {
            presenter.onDestroy();
        }

        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG+" [accountOperate]Override - onResume");
        if (presenter!=null){
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(TAG+" [accountOperate]Override - onPause");
    }
}
