/*
 * Confirm-button handler of the relogin dialog. It shows the timed tip, then starts
 * CancelReloginTask on the global executor. The activity and cls kept here are the state the later
 * tasks read.
 */
package com.pw.app.ipcpro.utils;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.click.ThrottleClickListener;

import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.sdk.android.thread.ThreadExeUtil;

class ReloginClickListener extends ThrottleClickListener {
    final FragmentActivity activity;
    final Class cls;

    ReloginClickListener(FragmentActivity activity, Class cls) {
        this.activity = activity;
        this.cls = cls;
    }

    @Override
    public void onThrottleClick(View v) {
        // Shown before the background logout starts; NavigateAfterCloseTask closes it.
        DialogTimedTip.getInstance().postShow(activity);
        ThreadExeUtil.execGlobal("CancelRelogin", new CancelReloginTask(this));
    }
}
