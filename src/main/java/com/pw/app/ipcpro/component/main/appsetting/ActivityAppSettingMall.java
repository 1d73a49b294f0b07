/*
 * Mall screen. newIntent builds its launch Intent with a page sign, an empty page_url and a
 * tracking UUID. onNewIntent passes any Intent delivered again to a running instance to the
 * presenter's handleIntent.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingMall;

public class ActivityAppSettingMall extends ActivityWithPresenter {
    PresenterAppSettingMall presenter;

    public static Intent newIntent(@NonNull Context context, int pageSign, String trackUUID) {
        Intent intent = new Intent(context, ActivityAppSettingMall.class);
        intent.putExtra("pageSign", pageSign);
        // page_url is always empty when the Intent comes from this helper.
        intent.putExtra("page_url", "");
        intent.putExtra("page_uuid", trackUUID);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike the Alexa screen, there is no null check here, so the presenter must already be
        // assigned when a new Intent arrives.
        presenter.handleIntent(intent);
    }
}
