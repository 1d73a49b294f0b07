/*
 * Wired search fragment that declares a presenter field and a no-argument factory; everything else
 * is inherited from FragmentWithPresenter.
 */
package com.pw.app.ipcpro.component.bind.wire;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.wire.PresenterBindWireSearch;

public class FragmentBindWireSearch extends FragmentWithPresenter {


    private PresenterBindWireSearch presenter;

    public static FragmentBindWireSearch getInstance() {
        FragmentBindWireSearch fragment = new FragmentBindWireSearch();
        return fragment;
    }
}
