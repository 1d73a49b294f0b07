/*
 * Caches a LinearLayout and five image views, vImg1 to vImg5, each found by id in the constructor.
 * The image views are separate fields rather than an array, so code that handles them all must
 * name each one.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.pw.app.ipcpro.R;

public class VhGeneralFunctionView {
    public LinearLayout llContainer;
    public AppCompatImageView vImg1;
    public AppCompatImageView vImg2;
    public AppCompatImageView vImg3;
    public AppCompatImageView vImg4;
    public AppCompatImageView vImg5;
    public static int LAYOUT_RES = R.layout.vhGeneralFunctionView;
    public VhGeneralFunctionView(View root) {
        llContainer = root.findViewById(R.id.llContainer);
        vImg1 = root.findViewById(R.id.vImg1);
        vImg2 = root.findViewById(R.id.vImg2);
        vImg3 = root.findViewById(R.id.vImg3);
        vImg4 = root.findViewById(R.id.vImg4);
        vImg5 = root.findViewById(R.id.vImg5);
    }
}
