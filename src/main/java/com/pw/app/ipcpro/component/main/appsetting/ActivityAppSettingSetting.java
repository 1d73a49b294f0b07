/*
 * Activity with a single PresenterAppSettingSetting field; the rest comes from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingSetting;

/**
 * App settings.
 */
public class ActivityAppSettingSetting extends ActivityWithPresenter {

    PresenterAppSettingSetting presenter;
}
