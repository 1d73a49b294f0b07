/*
 * Network detection tips fragment that declares a presenter field and a no-argument factory; its
 * behavior comes from FragmentWithPresenter.
 */
package com.pw.app.ipcpro.component.binded;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.binded.PresenterBindedTipsNetworkDetect;

public class FragmentBindedTipsNetworkDetect extends FragmentWithPresenter {

    PresenterBindedTipsNetworkDetect presenter;

    public static FragmentBindedTipsNetworkDetect newInstance() {
        return new FragmentBindedTipsNetworkDetect();
    }
}
