/*
 * Screen for resetting the password: inherits all behavior from ActivityWithPresenter and holds a
 * PresenterResetPsw field.
 */
package com.pw.app.ipcpro.component.account.forgetPassword;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.account.forgetPassword.PresenterResetPsw;

public class ActivityResetPsw extends ActivityWithPresenter {

    PresenterResetPsw presenter;
}
