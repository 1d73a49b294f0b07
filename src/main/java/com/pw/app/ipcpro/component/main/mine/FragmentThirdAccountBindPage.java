/*
 * Fragment created by newInstance with no arguments; apart from its PresenterThirdAccountBindPage
 * field, everything comes from FragmentWithPresenter.
 */
package com.pw.app.ipcpro.component.main.mine;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.main.mine.PresenterThirdAccountBindPage;

/**
 * Third-party accounts linked to the user.
 */
public class FragmentThirdAccountBindPage extends FragmentWithPresenter {

    public static FragmentThirdAccountBindPage newInstance() {
        return new FragmentThirdAccountBindPage();
    }

    PresenterThirdAccountBindPage presenter;
}
