/*
 * TF card settings screen for a device. startAct opens it with only the device id extra, and back
 * presses go to the presenter once it is set.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.IntDef;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevTfCard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActivityDevTfCard extends ActivityWithPresenter {

    //<editor-fold desc="参数key">

    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_START_PAGE = "start_page";
    public static final String KEY_FROM_SOURCE = "from_source";
    public static final String KEY_TRANS_DATA = "trans_data";

    /**
     * Has the single value DevSettingPage (0) and, with SOURCE retention, serves only for
     * build-time checks of int arguments.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            StartPage.DevSettingPage
    })
    public @interface StartPage {
        /**
         * 设置页面
         */
        int DevSettingPage = 0;
    }

    public static void startAct(Context from, int deviceId) {
        Intent i = new Intent(from, ActivityDevTfCard.class);
        i.putExtra(KEY_DEVICE_ID, deviceId);
        from.startActivity(i);
    }
    //</editor-fold>

    PresenterDevTfCard presenter;

    @Override
    public void onBackPressed() {
        // With no presenter, the default back handling closes the screen.
        if (presenter != null) {
            presenter.onBack();
        } else {
            super.onBackPressed();
        }
    }
}
