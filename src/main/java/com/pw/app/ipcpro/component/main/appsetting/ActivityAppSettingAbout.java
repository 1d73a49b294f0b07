/*
 * Activity with a single PresenterAppSettingAbout field; everything else it does comes from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingAbout;

/**
 * About the app: version, terms, contact.
 */
public class ActivityAppSettingAbout extends ActivityWithPresenter {

    PresenterAppSettingAbout presenter;
}
