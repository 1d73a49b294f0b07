/*
 * Fragment for PresenterTimeScaleList; newInstance creates a new instance on every call and sets
 * no arguments, so nothing is passed in through it.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterTimeScaleList;

/**
 * Cloud time-scale event list.
 */
public class FragmentTimeScaleList extends FragmentWithPresenter {

    public static FragmentTimeScaleList newInstance() {
        return new FragmentTimeScaleList();
    }

    PresenterTimeScaleList presenter;
}
