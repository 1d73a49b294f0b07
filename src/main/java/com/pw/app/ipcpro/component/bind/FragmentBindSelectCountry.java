/*
 * Fragment for PresenterBindSelectCountry; getInstance returns a fresh instance per call and
 * passes it no arguments.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindSelectCountry;

public class FragmentBindSelectCountry extends FragmentWithPresenter {

    public static FragmentBindSelectCountry getInstance() {
        return new FragmentBindSelectCountry();
    }

    PresenterBindSelectCountry presenter;
}
