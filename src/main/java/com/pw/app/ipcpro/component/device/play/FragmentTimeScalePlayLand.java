/*
 * Fragment holding a PresenterTimeScalePlayLand; newInstance builds a fresh instance per call with
 * no arguments, so the fragment is given no input when it is made.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterTimeScalePlayLand;

/**
 * Cloud time-scale playback in landscape.
 */
public class FragmentTimeScalePlayLand extends FragmentWithPresenter {

    public static FragmentTimeScalePlayLand newInstance() {
        return new FragmentTimeScalePlayLand();
    }

    PresenterTimeScalePlayLand presenter;
}
