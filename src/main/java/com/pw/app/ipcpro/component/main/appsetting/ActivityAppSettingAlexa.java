/*
 * Alexa settings screen. It forwards any Intent delivered again to a running instance to its
 * presenter's handleNewIntent. BUNDLE_FROM_PAGE and BUNDLE_AWS_CODE are extra keys, and PAGE is
 * this screen's page name.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingAlexa;

import logging.Logger;

public class ActivityAppSettingAlexa extends ActivityWithPresenter {
    private static final String TAG = "ActivityAppSettingAlexa";
    public static final String BUNDLE_FROM_PAGE = "from_page";
    public static final String BUNDLE_AWS_CODE = "aws_code";
    public static final String PAGE = "ActivityAppSettingAlexa";

    PresenterAppSettingAlexa presenter;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the presenter has not been assigned yet, the new Intent is only logged and is not
        // handled.
        if (presenter != null) {
            presenter.handleNewIntent(intent);
        } else {
            Logger.info("[" + TAG + "]onNewIntent() presenter is null.");
        }
    }
}
