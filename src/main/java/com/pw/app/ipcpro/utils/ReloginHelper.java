/*
 * Opens the relogin dialog for an activity. It first marks the device list as not showable, then
 * shows a single-button dialog whose confirm click runs ReloginClickListener, which logs out and
 * navigates to cls.
 */
package com.pw.app.ipcpro.utils;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.SingleButtonDialog;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;

import resources.ResourceHelper;

public abstract class ReloginHelper {
    public static void show(FragmentActivity activity, Class cls) {
        ReloginClickListener clickListener = new ReloginClickListener(activity, cls);
        // postValue delivers the value asynchronously, so this method may be called from any
        // thread.
        DataRepoDevices.getInstance().liveDataCanShow.postValue(false);
        SingleButtonDialog.newInstance()
            .setContent(ResourceHelper.getString(activity, R.string.relogin_content))
            .setButtonText(ResourceHelper.getString(activity, R.string.relogin_button))
            .setConfirmListener(clickListener)
            .postShow(activity);
    }
}
