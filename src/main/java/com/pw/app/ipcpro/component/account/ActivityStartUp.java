/*
 * Startup activity on the login base class that declares a PresenterStartUp field and the bundle
 * keys and command code used to pass a target page and a command.
 */
package com.pw.app.ipcpro.component.account;

import com.pw.app.ipcpro.component.account.login.ActivityWithPresenterLoginBase;
import com.pw.app.ipcpro.presenter.account.PresenterStartUp;

public class ActivityStartUp extends ActivityWithPresenterLoginBase {

    public static final String BUNDLE_GOTO_PAGE = "goto_page";
    public static final String BUNDLE_COMMAND_CODE = "command_code";
    /**
     * Command code value carried under BUNDLE_COMMAND_CODE.
     */
    public static final int COMMAND_MAIN_PAGE_DO = 1;
    PresenterStartUp presenter;
}
