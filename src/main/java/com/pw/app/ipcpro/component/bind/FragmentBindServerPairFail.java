/*
 * Fragment shell for the server pairing failure screen, created through getInstance with no
 * arguments; the presenter field is never assigned in this class.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindServerPairFail;

public class FragmentBindServerPairFail extends FragmentWithPresenter {
    private PresenterBindServerPairFail presenter;

    public static FragmentBindServerPairFail getInstance() {
        FragmentBindServerPairFail fragment=new  FragmentBindServerPairFail();
        return fragment;
    }

}
