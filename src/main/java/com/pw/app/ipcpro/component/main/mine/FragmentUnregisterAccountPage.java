/*
 * Fragment created by newInstance with no arguments; apart from its PresenterUnregisterAccountPage
 * field, everything comes from FragmentWithPresenter.
 */
package com.pw.app.ipcpro.component.main.mine;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.main.mine.PresenterUnregisterAccountPage;

/**
 * Deletes the user account.
 */
public class FragmentUnregisterAccountPage extends FragmentWithPresenter {

    public static FragmentUnregisterAccountPage newInstance() {
        return new FragmentUnregisterAccountPage();
    }

    PresenterUnregisterAccountPage presenter;
}
