/*
 * Holds the add task and the config just added; PlanPointAddRunnable posts it to the UI thread
 * after the device accepts the point.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.sdk.core.model.PwModGuardCFG;

class PlanPointAddUiRunnable implements Runnable {
    final PlanPointAddRunnable addRunnable;
    final PwModGuardCFG cfg;

    PlanPointAddUiRunnable(PlanPointAddRunnable addRunnable, PwModGuardCFG cfg) {
        this.addRunnable = addRunnable;
        this.cfg = cfg;
    }

    @Override
    public void run() {

    }
}
