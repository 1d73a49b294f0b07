/*
 * Confirm handler of the time confirmation dialog: shows the progress tip, then runs
 * PlanPointAddRunnable on a global worker thread, which reads intResult and timeResult from this
 * listener and closes the tip.
 */
package com.pw.app.ipcpro.component.device.play;

import android.view.View;

import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.sdk.android.thread.ThreadExeUtil;

class PlanPointConfirmClickListener implements View.OnClickListener {

    final PlanPointTimeResult timeResult;

    final int[] intResult;

    PlanPointConfirmClickListener(PlanPointTimeResult planPointTimeResult, int[] hourMinute) {
        this.timeResult = planPointTimeResult;
        this.intResult = hourMinute;
    }

    @Override
    public void onClick(View v) {
        DialogTimedTip.getInstance().postShow(timeResult.addClick.planPoint.mFragmentActivity);

        ThreadExeUtil.execGlobal("AddPlan", new PlanPointAddRunnable(this));
    }
}
