/*
 * Fragment whose presenter field is a PresenterBrandTypeSelect; getInstance makes a new instance
 * on each call, without arguments.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBrandTypeSelect;

public class FragmentBrandTypeSelect extends FragmentWithPresenter {

    public static FragmentBrandTypeSelect getInstance() {
        return new FragmentBrandTypeSelect();
    }

    PresenterBrandTypeSelect presenter;
}
