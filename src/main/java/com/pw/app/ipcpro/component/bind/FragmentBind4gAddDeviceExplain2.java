/*
 * Fragment shell for the second 4G add-device explanation step, created through getInstance with
 * no arguments; its behaviour is left to the presenter field, never assigned here.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBind4gAddDeviceExplain2;

public class FragmentBind4gAddDeviceExplain2 extends FragmentWithPresenter {

    private PresenterBind4gAddDeviceExplain2 presenter;

    public static FragmentBind4gAddDeviceExplain2 getInstance() {
        FragmentBind4gAddDeviceExplain2 fragment=new FragmentBind4gAddDeviceExplain2();
        return fragment;
    }
}
