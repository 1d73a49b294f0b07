/*
 * Handles the add-point button of DialogPlanPoint. It needs an existing guard model, fewer than
 * three points and a known pan and tilt. It then opens the time picker at 00:00, and its result
 * goes to a PlanPointTimeResult that carries the position, the guard model and the current count.
 */
package com.pw.app.ipcpro.component.device.play;

import app.click.ThrottleClickListener;

import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.common.DialogTimePicker;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.core.model.PwModPtzGuard;
import com.pw.sdk.core.model.common.PwModelCommonVectorInt2;

class PlanPointAddClickListener extends ThrottleClickListener {

    /**
     * Gives access to the dialog's vm and mFragmentActivity.
     */
    final DialogPlanPoint planPoint;

    PlanPointAddClickListener(DialogPlanPoint planPoint) {
        this.planPoint = planPoint;
    }

    @Override
    public void onThrottleClick(View v) {
        PwModPtzGuard pwModPtzGuard = planPoint.vm.liveDataPtzGuard.getValue();

        if (pwModPtzGuard == null) {
            ToastUtils.showToastByResId(planPoint.mFragmentActivity, R.string.B4);
            return;
        }

        int size = pwModPtzGuard.getmNum();
        // PlanPointAddRunnable picks names only from "1" to "3", so three points is the limit.
        if (size >= 3) {
            ToastUtils.showToastByResId(planPoint.mFragmentActivity, R.string.E9);
            return;
        }

        PwModelCommonVectorInt2 panTilt = planPoint.vm.liveDataPanTilt.getValue();
        if (panTilt == null) {
            ToastUtils.showToastByResId(planPoint.mFragmentActivity, R.string.Ff);
            return;
        }

        DialogTimePicker.newInstance()
                .setTime(0, 0)
                .setOnResult(new PlanPointTimeResult(this, panTilt, pwModPtzGuard, size))
                .postShow(planPoint.mFragmentActivity);
    }
}
