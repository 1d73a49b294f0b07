/*
 * Screen for a forgotten password: inherits all behavior from ActivityWithPresenter and holds a
 * PresenterForgetPsw field.
 */
package com.pw.app.ipcpro.component.account.forgetPassword;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.account.forgetPassword.PresenterForgetPsw;

public class ActivityForgetPsw extends ActivityWithPresenter  {
    PresenterForgetPsw presenter;
}
