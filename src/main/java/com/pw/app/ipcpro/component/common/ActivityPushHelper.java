/*
 * Bare activity that keeps a presenter field and overrides theme setup so that no theme is
 * applied.
 */
package com.pw.app.ipcpro.component.common;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.common.PresenterPushHelper;

public class ActivityPushHelper extends ActivityWithPresenter {
	PresenterPushHelper presenter;
	
	@Override
	protected void onThemeSetup() {}
}
