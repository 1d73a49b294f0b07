/*
 * Fragment holding a PresenterBindApConnectFail; getInstance makes a new, argument-free instance
 * each time it is called.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindApConnectFail;

public class FragmentBindApConnectFail extends FragmentWithPresenter {

    public static FragmentBindApConnectFail getInstance() {
        return new FragmentBindApConnectFail();
    }

    PresenterBindApConnectFail presenter;
}
