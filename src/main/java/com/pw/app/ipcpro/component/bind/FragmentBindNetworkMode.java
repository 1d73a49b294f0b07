/*
 * Fragment shell for choosing the bind network mode, created through getInstance with no
 * arguments; the presenter field is never assigned in this class.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindNetworkMode;

public class FragmentBindNetworkMode extends FragmentWithPresenter {
    private PresenterBindNetworkMode presenter;

    public static FragmentBindNetworkMode getInstance() {
        FragmentBindNetworkMode fragment=new  FragmentBindNetworkMode();
        return fragment;
    }

}
