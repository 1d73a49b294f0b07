/*
 * Fragment shell for the first 4G add-device explanation step, created only through getInstance;
 * its screen behaviour belongs to the presenter type, and the field is never assigned here.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBind4gAddDeviceExplain1;

public class FragmentBind4gAddDeviceExplain1 extends FragmentWithPresenter {

    private PresenterBind4gAddDeviceExplain1 presenter;

    public static FragmentBind4gAddDeviceExplain1 getInstance() {
        FragmentBind4gAddDeviceExplain1 fragment=new  FragmentBind4gAddDeviceExplain1();
        return fragment;
    }
}
