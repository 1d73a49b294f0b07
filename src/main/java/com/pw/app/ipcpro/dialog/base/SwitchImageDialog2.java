/*
 * Bottom sheet offering album and camera choices plus cancel, using the layout and bottom gravity
 * passed to the base class in newInstance. Labels and click listeners are stored by chained
 * setters and applied in onCreateDialog, so they must be set before the dialog is created. Each
 * choice runs its listener if one is present and then dismisses the sheet, while cancel only
 * dismisses.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogSwitchImage;

public class SwitchImageDialog2 extends LayoutDialogFragment {
    public static SwitchImageDialog2 newInstance() {
        SwitchImageDialog2 dialog = new SwitchImageDialog2();
        dialog.setArgs(R.layout.dialog_switch_image, Gravity.BOTTOM);
        return dialog;
    }
    private   View.OnClickListener cameraClickListener = null;
    private  View.OnClickListener albumClickListener = null;
    private VhDialogSwitchImage viewHolder;
    private  String albumText;
    private  String cameraText;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog= super.onCreateDialog(savedInstanceState);
        // Gravity is also set on the window directly, so the sheet sits at the bottom.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        viewHolder = new VhDialogSwitchImage(mView);
        // Null or empty labels keep the layout's default text.
        if (albumText!=null && !"".equals(albumText)) {
            viewHolder.vAlbum.setText(albumText);
        }
        if (cameraText!=null && !"".equals(cameraText)){
            viewHolder.vCamera.setText(cameraText);
        }
        viewHolder.vAlbum.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
               // The listener runs before dismissal; with none set, the tap just closes the sheet.
               if(albumClickListener!=null){
                   albumClickListener.onClick(v);
               }
               dismiss();

            }
        });
        viewHolder.vCamera.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                   if (cameraClickListener!=null){
                       cameraClickListener.onClick(v);
                   }
                   dismiss();
            }
        });
        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    public SwitchImageDialog2 setCameraClickListener(View.OnClickListener cameraClickListener) {
        this.cameraClickListener = cameraClickListener;
        return this;
    }
    public SwitchImageDialog2 setCameraText(String cameraText){
        this.cameraText=cameraText;
        return this;
    }
    public SwitchImageDialog2 setAlbumClickListener(View.OnClickListener albumClickListener){
        this.albumClickListener=albumClickListener;
        return this;
    }
    public SwitchImageDialog2 setAlbumText(String albumText){
        this.albumText=albumText;
        return this;
    }
}
