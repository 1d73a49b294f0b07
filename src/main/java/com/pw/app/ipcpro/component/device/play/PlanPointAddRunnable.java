/*
 * Runs on a global worker thread after the time is confirmed. It builds a guard config from the
 * chosen hour and minute and the pan and tilt captured at the add click, names it, and sends it to
 * the device. On success it appends the config to the local guard model, raises the count,
 * notifies liveDataPtzGuard and shows the Xc message; on failure it shows B4. The progress tip is
 * closed in either case.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwModGuardCFG;

class PlanPointAddRunnable implements Runnable {

    final PlanPointConfirmClickListener confirmListener;

    PlanPointAddRunnable(PlanPointConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void run() {
        int devId = DataRepoDeviceSetting.getInstance().getDeviceId();

        PwModGuardCFG pwModGuardCFG = new PwModGuardCFG();
        pwModGuardCFG.setmHourInDay(confirmListener.intResult[0]);
        pwModGuardCFG.setmMinInDay(confirmListener.intResult[1]);
        pwModGuardCFG.setmPan(confirmListener.timeResult.panTilt.getV0());
        pwModGuardCFG.setmTilt(confirmListener.timeResult.panTilt.getV1());
        // Picks the lowest name from "1" to "3" not used by an existing point, e.g. with "1" and
        // "3" taken i moves from 1 to 2 and "2" is used.
        int i = 1;

        String fixed = "";
        out_while:
        while (i <= 3) {
            fixed = String.format("%d", i);

            for (PwModGuardCFG each : confirmListener.timeResult.guard.getmGuard()) {
                if (fixed.equals(each.getmName())) {
                    i++;
                    continue out_while;
                }
            }
            break;
        }

        pwModGuardCFG.setmName(fixed);

        boolean addPtzGuard = PwSdk.PwModuleDevice.addPtzGuard(devId, pwModGuardCFG);
        if (addPtzGuard) {
            confirmListener.timeResult.guard.getmGuard().add(pwModGuardCFG);
            // The new count is the number captured at the add click plus one, not the size of the
            // list after adding.
            confirmListener.timeResult.guard.setmNum(confirmListener.timeResult.num + 1);
            confirmListener.timeResult.addClick.planPoint.vm.liveDataPtzGuard.notifyChange();
            // Posted to the UI thread together with the config that was added.
            confirmListener.timeResult.addClick.planPoint.mFragmentActivity.runOnUiThread(new PlanPointAddUiRunnable(this, pwModGuardCFG));
            ToastUtils.showToastByResId(confirmListener.timeResult.addClick.planPoint.mFragmentActivity,
                    R.string.Xc);
        } else {
            ToastUtils.showToastByResId(confirmListener.timeResult.addClick.planPoint.mFragmentActivity,
                    R.string.B4);
        }

        DialogTimedTip.getInstance().postClose();
    }
}
