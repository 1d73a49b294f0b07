/*
 * Opens the personal-info screen and lets its presenter decide what the back button does, falling
 * back to the default when no presenter is set.
 */
package com.pw.app.ipcpro.component.main.mine;

import android.app.Activity;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.mine.PresenterPersonalInfo;

public class ActivityPersonalInfo extends ActivityWithPresenter {
    private static final String TAG = "ActivityPersonalInfo";

    PresenterPersonalInfo presenter;

    /**
     * When a presenter exists it fully replaces the default handling, so the activity only closes
     * if the presenter makes that happen.
     */
    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.onBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Uses an explicit intent with no extras.
     */
    public static void startAct(Activity context) {
        context.startActivity(new Intent(context, ActivityPersonalInfo.class));
    }
}
