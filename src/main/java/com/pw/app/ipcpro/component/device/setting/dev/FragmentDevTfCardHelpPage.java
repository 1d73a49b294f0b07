/*
 * Fragment for the TF card help text, created by newInstance without arguments; its presenter
 * field is its only state.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevTfCardHelpPage;

/**
 * SD卡帮助说明
 */
public class FragmentDevTfCardHelpPage extends FragmentWithPresenter {

    PresenterDevTfCardHelpPage presenter;

    public static FragmentDevTfCardHelpPage newInstance() {
        FragmentDevTfCardHelpPage fragment = new FragmentDevTfCardHelpPage();
        return fragment;
    }


}
