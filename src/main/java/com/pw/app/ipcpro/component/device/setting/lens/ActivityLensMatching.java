/*
 * Activity built through newIntent, which stores the device id and the fromBind flag under
 * PresenterLensMatching's keys. It returns the intent instead of starting it, so the caller
 * chooses how to launch it, for example for a result.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatching;

/**
 * Matches the lenses of a multi-lens device, step by step in fragments.
 */
public class ActivityLensMatching extends ActivityWithPresenter {

    PresenterLensMatching presenter;

    public static Intent newIntent(Context context, int deviceId, boolean fromBind) {
        Intent intent = new Intent(context, ActivityLensMatching.class);
        intent.putExtra(PresenterLensMatching.INTENT_DEVICE_ID, deviceId);
        intent.putExtra(PresenterLensMatching.INTENT_FROM_BIND, fromBind);
        return intent;
    }
}
