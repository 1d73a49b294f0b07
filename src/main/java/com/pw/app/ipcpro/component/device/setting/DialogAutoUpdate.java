/*
 * Centered, full-width dialog that offers to turn on automatic updates for every low-power device
 * in DataRepoDevices. When it is built, it picks its description: the supported text if any
 * low-power device's cached firmware version is at least 5.20.28, otherwise the default text.
 * Agree shows a timed mask, then a global worker thread calls setAutoUpdateInfo for each low-power
 * device, retrying once on a non-zero code, before it closes the mask and dismisses. Every
 * dismissal, by either button, posts true to liveDataCanShow.
 */
package com.pw.app.ipcpro.component.device.setting;

import app.click.ThrottleClickListener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.NtpTime;
import com.pw.app.ipcpro.viewholder.VhDialogAutoUpdate;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;

import java.util.List;

import logging.Logger;

public class DialogAutoUpdate extends LayoutDialogFragment {

    private static final String TAG = "DialogAutoUpdate";

    VhDialogAutoUpdate vh;


    public static DialogAutoUpdate newInstance() {
        DialogAutoUpdate dialogUpdate = new DialogAutoUpdate();
        // Passes the layout and centered gravity to the base class, which builds the window from
        // them.
        dialogUpdate.setArgs(R.layout.dialog_auto_update, Gravity.CENTER);
        return dialogUpdate;
    }

    @Override
    protected void initWindow(Window window, int gravity) {
        super.initWindow(window, gravity);
        // Width is widened to the full screen while height follows the content.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog dialog= super.onCreateDialog(savedInstanceState);
        // Touching outside does not close the dialog, so it is left through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        // The view holder is built from mView once the base dialog exists.
        vh = new VhDialogAutoUpdate(mView);

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[DialogAutoUpdate]onThrottleClick() vCancel");
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once state
                // has been saved.
                DialogAutoUpdate.this.dismissAllowingStateLoss();
            }
        });
        vh.vAgree.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                FragmentActivity fragmentActivity = getActivity();
                // A detached fragment has no activity, so nothing is sent and the dialog stays
                // open.
                if(null == fragmentActivity){
                    Logger.info("[DialogAutoUpdate]onThrottleClick() vAgree activity is null.");
                    return;
                }
                //遮罩
                DialogTimedTip.getInstance().postShow(fragmentActivity);
                // The device calls run on a worker thread, and the mask stays up until the whole
                // loop has finished.
                ThreadExeUtil.execGlobal("SetAllAutoUpdate", new Runnable() {
                    @Override
                    public void run() {
                        Logger.info("[DialogAutoUpdate]SetAllAutoUpdate start.");
                        List<PwDevice> list = DataRepoDevices.getInstance().getDeviceList();
                        // The timezone offset is read once and sent to every device.
                        int tzOffset = NtpTime.getTimezoneOffset();
                        for (PwDevice dev : list) {
                            //适用低功耗设备
                            if(null == dev || !dev.isLowPower()){
                                continue;
                            }
                            String uuid = dev.getMac();
                            // A return code of 0 counts as success. Any other code gets exactly
                            // one retry, and the retry's code is not looked at.
                            int rc = PwSdkManager.getInstance()
                                                    .setAutoUpdateInfo(uuid, true, tzOffset);
                            if(rc != 0){
                                //重试
                                PwSdkManager.getInstance().setAutoUpdateInfo(uuid, true, tzOffset);
                            }
                        }
                        Logger.info("[DialogAutoUpdate]SetAllAutoUpdate end.");
                        DialogTimedTip.getInstance().postClose();
                        DialogAutoUpdate.this.dismissAllowingStateLoss();
                    }
                });
            }
        });

        //根据低功耗设备的固件版本，显示不一样的文字
        List<PwDevice> list = DataRepoDevices.getInstance().getDeviceList();
        // Returns at the first match. For example, with low-power devices on 5.20.10 and 5.20.30,
        // the second one switches the text to the supported wording.
        for(PwDevice dev : list){
            if(null == dev || !dev.isLowPower()){
                continue;
            }
            int deviceId = dev.getDeviceId();
            String fwVer =
                PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
            if(BizFirmware.isGeFirmwareVersion(fwVer, "5.20.28")){
                vh.vDesc.setText(R.string.auto_update_desc_supported);
                return dialog;
            }
        }
        // Reached when there are no low-power devices or none is at 5.20.28 or later.
        vh.vDesc.setText(R.string.auto_update_desc_default);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, whether it came from cancel or from the end of the agree
        // task.
        DataRepoDevices.getInstance().liveDataCanShow.postValue(true);
    }
}
