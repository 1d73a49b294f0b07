/*
 * Free cloud tips fragment that declares a presenter field and a no-argument factory; its behavior
 * comes from FragmentWithPresenter.
 */
package com.pw.app.ipcpro.component.binded;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.binded.PresenterBindedTipsCloudFree;

public class FragmentBindedTipsCloudFree extends FragmentWithPresenter {

    PresenterBindedTipsCloudFree presenter;

    public static FragmentBindedTipsCloudFree newInstance() {
        return new FragmentBindedTipsCloudFree();
    }
}
