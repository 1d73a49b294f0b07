/*
 * Handles the confirm button of the time-zone dialog. It shows a timed tip on the checking task's
 * activity, then queues SetTimeZoneTask, which reads the device id, activity and index through
 * this listener.
 */
package com.pw.app.ipcpro.biz;

import android.view.View;

import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.sdk.android.thread.ThreadExeUtil;
import logging.Logger;

class TimeZoneConfirmListener implements View.OnClickListener {

    final CheckTimeZoneTask task;
    final int timeZoneIndex;

    TimeZoneConfirmListener(CheckTimeZoneTask task, int i) {
        this.task = task;
        this.timeZoneIndex = i;
    }

    @Override
    public void onClick(View v) {
        Logger.info("BizDevicePlay checkCorrectDeviceTimeZone - dialog OnConfirm");
        // The tip is shown before the work is queued so that SetTimeZoneTask can close it when
        // done.
        DialogTimedTip.getInstance().postShow(task.activity);
        ThreadExeUtil.execGlobal("SetTimeZone", new SetTimeZoneTask(this));
    }
}
