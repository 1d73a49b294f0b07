/*
 * Final UI-thread step of the relogin flow. It closes the timed tip that was shown on click, then
 * starts the target activity. Both the activity and the class come from the ReloginClickListener,
 * reached through the CancelReloginTask.
 */
package com.pw.app.ipcpro.utils;

import com.pw.app.ipcpro.dialog.base.DialogTimedTip;

import navigation.ActivityNavigator;

class NavigateAfterCloseTask implements Runnable {
    final CancelReloginTask task;

    NavigateAfterCloseTask(CancelReloginTask cancelReloginTask) {
        this.task = cancelReloginTask;
    }

    @Override
    public void run() {
        DialogTimedTip.getInstance().postClose();
        ReloginClickListener clickListener = this.task.listener;
        ActivityNavigator.startActivity(clickListener.activity, clickListener.cls);
    }
}
