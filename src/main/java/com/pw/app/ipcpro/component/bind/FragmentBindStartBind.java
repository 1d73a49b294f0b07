/*
 * Fragment holding a PresenterBindStartBind; each getInstance call builds a new instance with no
 * arguments.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindStartBind;

public class FragmentBindStartBind extends FragmentWithPresenter {

    public static FragmentBindStartBind getInstance() {
        return new FragmentBindStartBind();
    }

    PresenterBindStartBind presenter;
}
