/*
 * A bottom dialog offering album, camera and cancel choices for picking an image. It inflates its
 * layout through LayoutDialogFragment and forwards album and camera clicks to listeners supplied
 * by the caller. Only cancel dismisses it.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogSwitchImage;

/**
 * 选择图片方式的弹框
 */
public class SwitchImageDialog extends LayoutDialogFragment {
    private VhDialogSwitchImage viewHolder;

    public static SwitchImageDialog create() {
        SwitchImageDialog networkSettingDialog = new SwitchImageDialog();
        networkSettingDialog.setArgs(R.layout.dialog_switch_image, Gravity.BOTTOM);
        return networkSettingDialog;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Sets bottom gravity on the window again after the base class has already sized it for
        // the bottom.
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        viewHolder = new VhDialogSwitchImage(mView);
        viewHolder.vAlbum.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The listener field is read at click time, so one set after creation still takes
                // effect; with none set, the click does nothing.
                if (null != albumListener) {
                    albumListener.onClick(v);
                }
            }
        });
        viewHolder.vCamera.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (null != cameraListener) {
                    cameraListener.onClick(v);
                }
            }
        });
        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                dismiss();
            }
        });

        return dialog;
    }

    /**
     * Optional. The dialog stays open after forwarding the click, so the listener must close it if
     * that is wanted.
     */
    private View.OnClickListener albumListener = null;

    public SwitchImageDialog setAlbumListener(View.OnClickListener albumListener) {
        this.albumListener = albumListener;
        return this;
    }

    private View.OnClickListener cameraListener = null;

    public SwitchImageDialog setCameraListener(View.OnClickListener cameraListener) {
        this.cameraListener = cameraListener;
        return this;
    }


}
