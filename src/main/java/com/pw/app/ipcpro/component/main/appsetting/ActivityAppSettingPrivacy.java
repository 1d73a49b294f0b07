/*
 * Privacy settings screen backed by PresenterAppSettingPrivacy. start logs the caller's context
 * and launches the screen with no extras.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingPrivacy;

import logging.Logger;

public class ActivityAppSettingPrivacy extends ActivityWithPresenter {
    private static final String TAG = "ActivityAppSettingPrivacy";

    PresenterAppSettingPrivacy presenter;

    public static void start(Context context) {
        Logger.info("[" + TAG + "]start() called with: context = [" + context + "]");
        // The screen is opened with no extras, so nothing is passed to it through the Intent.
        context.startActivity(new Intent(context, ActivityAppSettingPrivacy.class));
    }
}
