/*
 * Activity that declares a PresenterChangeName field and adds nothing else to its presenter-based
 * base class.
 */
package com.pw.app.ipcpro.component.account;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.account.PresenterChangeName;

public class ActivityChangeName extends ActivityWithPresenter {

    PresenterChangeName presenter;

}
