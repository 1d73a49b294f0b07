/*
 * Activity declaring only a PresenterShareSettingAddSearch field; all other behaviour is inherited
 * from ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.share.PresenterShareSettingAddSearch;

/**
 * Finds the account a device is shared with.
 */
public class ActivityShareSettingAddSearch extends ActivityWithPresenter {

    PresenterShareSettingAddSearch presenter;
}
