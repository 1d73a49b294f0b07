/*
 * Verification screen: inherits all behavior from ActivityWithPresenter and holds a
 * PresenterVerify field.
 */
package com.pw.app.ipcpro.component.account.forgetPassword;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.account.forgetPassword.PresenterVerify;

public class ActivityVerify extends ActivityWithPresenter {
    PresenterVerify presenter;
}
