/*
 * Receives the time picked for a new plan point and asks the user to confirm it. The U1 text is
 * formatted with the time as zero-padded HH:MM, e.g. {7, 5} becomes "07:05". It keeps the add
 * listener, pan and tilt, guard model and count from the add click, and the confirm listener and
 * add task reach them through it.
 */
package com.pw.app.ipcpro.component.device.play;

import resources.ResourceHelper;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.sdk.core.model.PwModPtzGuard;
import com.pw.sdk.core.model.common.PwModelCommonVectorInt2;

import callback.HourSegSelectCallback;

class PlanPointTimeResult implements HourSegSelectCallback {

    final PlanPointAddClickListener addClick;

    final PwModelCommonVectorInt2 panTilt;

    final PwModPtzGuard guard;

    /**
     * The point count when the add button was clicked; the add task stores this plus one as the
     * new count.
     */
    final int num;

    PlanPointTimeResult(PlanPointAddClickListener planPlan,
                        PwModelCommonVectorInt2 panTilt,
                        PwModPtzGuard pwModPtzGuard, int num) {
        this.addClick = planPlan;
        this.panTilt = panTilt;
        this.guard = pwModPtzGuard;
        this.num = num;
    }

    @Override
    public void onResult(int[] hourMinute) {
        ConfirmCancelDialog.getInstance()
                .setContentText(String.format(ResourceHelper.getString(addClick.planPoint.mFragmentActivity, R.string.U1),
                                String.format("%02d:%02d", hourMinute[0], hourMinute[1])))
                .setOnConfirmEvent(new PlanPointConfirmClickListener(this, hourMinute))
                .postShow(addClick.planPoint.mFragmentActivity);
    }

}
