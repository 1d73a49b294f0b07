/*
 * Second step of the relogin flow. It runs on a worker thread, logs the account out, and then
 * continues on the activity's UI thread.
 */
package com.pw.app.ipcpro.utils;

import com.pw.app.ipcpro.biz.BizAccount;

class CancelReloginTask implements Runnable {
    final ReloginClickListener listener;

    CancelReloginTask(ReloginClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        BizAccount.logoutAccount(this.listener.activity);
        // Closing the dialog and starting the activity both happen on the UI thread, so they are
        // posted there once logout returns.
        this.listener.activity.runOnUiThread(new NavigateAfterCloseTask(this));
    }
}
