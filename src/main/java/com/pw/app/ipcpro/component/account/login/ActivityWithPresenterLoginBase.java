package com.pw.app.ipcpro.component.account.login;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;

/**
 * Base of the pages shown before and during sign-in (start-up, login, the manual pages opened
 * from them).
 */
public abstract class ActivityWithPresenterLoginBase extends ActivityWithPresenter {
}
