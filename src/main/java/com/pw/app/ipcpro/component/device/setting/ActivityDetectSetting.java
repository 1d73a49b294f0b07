/*
 * Activity shell whose only own member is a PresenterDetectSetting field; everything else comes
 * from ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.PresenterDetectSetting;

public class ActivityDetectSetting extends ActivityWithPresenter {

    PresenterDetectSetting presenter;
}
