/*
 * Screen class built on the presenter-backed activity base, holding a package-private
 * PresenterSharingUserList field for its presenter.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.share.PresenterSharingUserList;

public class ActivitySharingUserList extends ActivityWithPresenter {

    PresenterSharingUserList presenter;
}
