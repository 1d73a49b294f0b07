/*
 * Screen class built on the presenter-backed activity base, holding a package-private
 * PresenterShare field.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.share.PresenterShare;

public class ActivityShare extends ActivityWithPresenter {


    PresenterShare presenter;
}
