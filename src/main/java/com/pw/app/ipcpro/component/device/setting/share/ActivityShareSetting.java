/*
 * Activity with a single PresenterShareSetting field; everything else it does comes from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.share.PresenterShareSetting;

/**
 * Permissions and expiry of one share.
 */
public class ActivityShareSetting extends ActivityWithPresenter {

    PresenterShareSetting presenter;
}
