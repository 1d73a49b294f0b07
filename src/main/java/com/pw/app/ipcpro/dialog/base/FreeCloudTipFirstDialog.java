/*
 * Shows a dialog with finish and cloud buttons, an optional device-support text, and a checkbox
 * that records a per-user "do not prompt again" preference through BizSpConfig. Both buttons close
 * the dialog and then run their listener once. On dismissal it posts true to liveDataCanShow of
 * DataRepoDevices, as the confirm dialog does.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.viewholder.VhDialogFreeCloudTipFrist;
import com.pw.sdk.android.init.AppClient;
import com.un.componentax.dialog.WideDialogFragment;

public class FreeCloudTipFirstDialog extends WideDialogFragment {
    protected VhDialogFreeCloudTipFrist holder;
    private View.OnClickListener cloudButtonListener;
    private View.OnClickListener finishListener;
    private String devicesSupportText;
    /**
     * Starts false in every new instance and is not read back from the stored preference, so the
     * first tap always stores true.
     */
    private boolean checked = false;

    public static FreeCloudTipFirstDialog create() {
        FreeCloudTipFirstDialog freeCloudTipFirstDialog = new FreeCloudTipFirstDialog();
        return freeCloudTipFirstDialog;
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_free_cloud_tip_first;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whichever button or path closed the dialog.
        DataRepoDevices.getInstance().liveDataCanShow.postValue(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder = new VhDialogFreeCloudTipFrist(view);
        holder.vFinish.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (null != finishListener) {
                    finishListener.onClick(v);
                    finishListener = null;
                }
            }
        });

        holder.vCloudButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (null != cloudButtonListener) {
                    cloudButtonListener.onClick(v);
                    cloudButtonListener = null;
                }
            }
        });

        // Only null skips this; an empty string still replaces the layout text.
        if (null != devicesSupportText) {
            holder.vDevicesSupport.setText(devicesSupportText);
        }

        // The user id is read once when the view is created, so every toggle writes the preference
        // for that user.
        int userId = AppClient.getInstance().getUserId();
        holder.vCheckBox.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Each tap flips checked and writes the new value at once, so the stored flag
                // matches the icon after every tap, not only on close.
                checked = !checked;
                if (checked) {
                    holder.vIcon.setImageResource(R.drawable.ic_checkbox_checked);
                    BizSpConfig.setFreeCloudDialogNotPromptAgain(mFragmentActivity, userId, true);
                } else {
                    holder.vIcon.setImageResource(R.drawable.ic_checkbox_unchecked);
                    BizSpConfig.setFreeCloudDialogNotPromptAgain(mFragmentActivity, userId, false);
                }
            }
        });


    }

    /**
     * text is a format pattern filled with vars, and a literal percent sign needs %%.
     */
    public FreeCloudTipFirstDialog setDevicesSupportText(String text, Object... vars) {
        this.devicesSupportText = String.format(text,vars);
        return this;
    }

    public FreeCloudTipFirstDialog setFinishListener(View.OnClickListener listener) {
        this.finishListener = listener;
        return this;
    }

    public FreeCloudTipFirstDialog setCloudButtonListener(View.OnClickListener listener) {
        this.cloudButtonListener = listener;
        return this;
    }
}
