/*
 * Finds the four widgets of the download cloud tip layout, an image, a content text, and cancel
 * and subscribe texts, in the view given to the constructor, and keeps them in public fields so
 * callers need no further lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogDownloadCloudTip {
    public static int LAYOUT_RES = R.layout.dialog_download_cloud_tip;
    public AppCompatImageView ivImage;
    public AppCompatTextView tvContent;
    public AppCompatTextView tvCancel;
    public AppCompatTextView tvSubscribe;


    public VhDialogDownloadCloudTip(View view) {
        ivImage = view.findViewById(R.id.ivImage);
        tvContent = view.findViewById(R.id.tvContent);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvSubscribe = view.findViewById(R.id.tvSubscribe);
    }
}
