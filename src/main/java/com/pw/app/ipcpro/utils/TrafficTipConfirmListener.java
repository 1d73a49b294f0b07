/*
 * Throttled buy handler for the buy/cancel traffic dialog; it keeps the dialog's values, and each
 * click runs a TrafficTipConfirmTask on the global executor, which reads these fields directly.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.view.View;

import callback.TrafficCallback;
import app.click.ThrottleClickListener;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;

class TrafficTipConfirmListener extends ThrottleClickListener {
    final int groupId;
    final PwDevice device;
    final Context context;
    final boolean enterPlay;
    final boolean splitView;
    final int deviceId;
    final int balance;

    TrafficTipConfirmListener(int groupId, PwDevice device, Context context, TrafficCallback callback, boolean enterPlay, boolean splitView, int deviceId, int balance) {
        this.groupId = groupId;
        this.device = device;
        this.context = context;
        this.enterPlay = enterPlay;
        this.splitView = splitView;
        this.deviceId = deviceId;
        this.balance = balance;
    }
    @Override
    public void onThrottleClick(View v) {
        // Moves the work off the UI thread.
        ThreadExeUtil.execGlobal("", new TrafficTipConfirmTask(this));
    }
}
