/*
 * Wired WAN failure fragment that declares a presenter field and a no-argument factory; its
 * behavior comes from FragmentWithPresenter.
 */
package com.pw.app.ipcpro.component.bind.wire;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.wire.PresenterBindWireWanFail;

public class FragmentBindWireWanFail extends FragmentWithPresenter {

    private PresenterBindWireWanFail presenter;

    public static FragmentBindWireWanFail getInstance() {
        FragmentBindWireWanFail fragment = new FragmentBindWireWanFail();
        return fragment;
    }
}
