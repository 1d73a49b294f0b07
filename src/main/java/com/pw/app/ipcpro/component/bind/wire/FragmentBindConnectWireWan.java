/*
 * Wired-binding fragment that declares only a presenter field and a factory returning a new
 * instance with no arguments; all behavior comes from FragmentWithPresenter.
 */
package com.pw.app.ipcpro.component.bind.wire;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.wire.PresenterBindConnectWireWan;

public class FragmentBindConnectWireWan extends FragmentWithPresenter {

    private PresenterBindConnectWireWan presenter;

    public static FragmentBindConnectWireWan getInstance() {
        FragmentBindConnectWireWan fragment = new FragmentBindConnectWireWan();
        return fragment;
    }
}
