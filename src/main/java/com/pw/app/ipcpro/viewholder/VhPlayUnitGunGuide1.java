/*
 * Binds the frame-switch guide's root layout plus a text view and an image view inside the same
 * view, each found once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhPlayUnitGunGuide1 {
    /**
     * Same resource and root id as VhPlayUnitGunFrameSwitchGuide, so one inflated view can back
     * either holder, and the text and image ids must be in that layout.
     */
    public static int LAYOUT_RES = R.layout.layoutPlayUnitGunFrameSwitchGuide;
    public LinearLayout vFrameSwitchLayout;
    public AppCompatTextView vText;
    public AppCompatImageView vImage;

    public VhPlayUnitGunGuide1(View view) {
        vFrameSwitchLayout = view.findViewById(R.id.frameSwitchLayout);
        vText = view.findViewById(R.id.text);
        vImage = view.findViewById(R.id.image);
    }
}
