/*
 * Looks up the camera, album and cancel text views of dialog_switch_image in the passed root once;
 * the class itself sets no text or listeners.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogSwitchImage {
    public static int LAYOUT_RES = R.layout.dialog_switch_image;

    public AppCompatTextView vCamera;
    public AppCompatTextView vAlbum;
    public AppCompatTextView vCancel;

    public VhDialogSwitchImage(View v) {
        vCamera = v.findViewById(R.id.camera);
        vAlbum = v.findViewById(R.id.album);
        vCancel = v.findViewById(R.id.cancel);
    }
}
