/*
 * Fragment holding a PresenterRealPlayLand; getInstance returns a new instance on each call, with
 * no arguments set.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterRealPlayLand;

/**
 * Live view in landscape.
 */
public class FragmentRealPlayLand extends FragmentWithPresenter {

    public static FragmentRealPlayLand getInstance() {
        return new FragmentRealPlayLand();
    }

    PresenterRealPlayLand presenter;
}
