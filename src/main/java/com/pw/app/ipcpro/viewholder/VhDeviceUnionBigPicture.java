/*
 * Holds references to four child views of the device_union_big_picture layout. Each is looked up
 * once by id in the constructor, from a root view that the caller must first inflate from
 * LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDeviceUnionBigPicture {
    public static int LAYOUT_RES = R.layout.device_union_big_picture;

    public LinearLayout             vBack;
    public AppCompatTextView        vTitle;
    public AppCompatImageView       vUnionBigPicture;
    public AppCompatTextView        vGoPlay;

    public VhDeviceUnionBigPicture(View view) {
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        vUnionBigPicture = view.findViewById(R.id.vUnionBigPicture);
        vGoPlay = view.findViewById(R.id.vGoPlay);
    }
}
