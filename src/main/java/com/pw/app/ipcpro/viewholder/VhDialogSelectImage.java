/*
 * Keeps the camera, gallery and cancel text views of the dialog_select_image layout in public
 * fields, each found by ID in the constructor; these use tv_ IDs rather than v_.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogSelectImage {

    public static int LAYOUT_RES = R.layout.dialog_select_image;

    public AppCompatTextView tvCamera;
    public AppCompatTextView tvGallery;
    public AppCompatTextView tvCancel;

    public VhDialogSelectImage(View view) {
        tvCamera = view.findViewById(R.id.tv_camera);
        tvGallery = view.findViewById(R.id.tv_gallery);
        tvCancel = view.findViewById(R.id.tv_cancel);
    }
}
