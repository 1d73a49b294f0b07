/*
 * Activity with a single PresenterShareNotice field; everything else it does comes from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.share.PresenterShareNotice;

/**
 * Explains device sharing before the first share.
 */
public class ActivityShareNotice extends ActivityWithPresenter {

    PresenterShareNotice presenter;
}
