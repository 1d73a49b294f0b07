/*
 * Activity for an ability trial, opened through start(), which packs the service code, device id
 * and trial list into intent extras under the keys vas_code, device_id and trial_list.
 */
package com.pw.app.ipcpro.component.device.ability;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.ability.PresenterAbilityTrial;

import java.util.ArrayList;

import logging.Logger;

public class ActivityAbilityTrial extends ActivityWithPresenter {

    private static final String TAG = "ActivityAbilityTrial";

    PresenterAbilityTrial presenter;

    /**
     * The log line calls context.getClass(), so a null context throws before the intent is built.
     */
    public static void start(Context context, int vasCode, int dev, ArrayList<Integer> trialList) {
        Logger.debug("[ActivityAbilityTrial]start() context = [" + context.getClass().getSimpleName() + "], vasCode = [" + vasCode + "], dev = [" + dev + "], trialList = [" + trialList + "].");
        Intent intent = new Intent(context, ActivityAbilityTrial.class);
        intent.putExtra("vas_code", vasCode);
        intent.putExtra("device_id", dev);
        intent.putIntegerArrayListExtra("trial_list", trialList);
        context.startActivity(intent);
    }
}
