/*
 * Screen for matching two lenses. newIntent returns the intent for the caller to launch, while
 * start launches it directly. Both store the device id under the literal key "device_id".
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterMatchTwoLens;

public class ActivityMatchTwoLens extends ActivityWithPresenter {


    public static Intent newIntent(Context context, int devId) {
        Intent intent = new Intent(context, ActivityMatchTwoLens.class);
        intent.putExtra("device_id", devId);
        return intent;
    }

    public static void start(Context from, int devId) {
        Intent intent = new Intent(from, ActivityMatchTwoLens.class);
        intent.putExtra("device_id", devId);
        from.startActivity(intent);
    }

    PresenterMatchTwoLens presenter;
}
