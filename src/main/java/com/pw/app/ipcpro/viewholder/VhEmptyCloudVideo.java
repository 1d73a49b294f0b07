/*
 * Resolves an image view and a text view by id from the passed root once, so later code reads the
 * fields instead of searching the tree again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhEmptyCloudVideo {
    public AppCompatImageView ivImage;
    public AppCompatTextView tvContent;
    public static int LAYOUT_RES = R.layout.vhEmptyCloudVideo;
    public VhEmptyCloudVideo(View root) {
        ivImage = root.findViewById(R.id.ivImage);
        tvContent = root.findViewById(R.id.tvContent);
    }
}
