/*
 * Account deletion screen whose behavior comes entirely from the base activity and its presenter.
 */
package com.pw.app.ipcpro.component.main.appsetting.delaccount;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.delaccount.PresenterDelAccount;

public class ActivityDelAccount extends ActivityWithPresenter {

    PresenterDelAccount presenter;
}
