/*
 * Fragment whose presenter is a PresenterTimeScalePlayVer; newInstance creates a new instance on
 * each call and passes no arguments in.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterTimeScalePlayVer;

/**
 * Cloud time-scale playback in portrait.
 */
public class FragmentTimeScalePlayVer extends FragmentWithPresenter {

    public static FragmentTimeScalePlayVer newInstance() {
        return new FragmentTimeScalePlayVer();
    }

    PresenterTimeScalePlayVer presenter;
}
