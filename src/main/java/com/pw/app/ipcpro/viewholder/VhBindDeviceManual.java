/*
 * Binds the views of the vh_bind_device_manual layout by id from a root view and holds them in
 * public fields, with no further behaviour.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindDeviceManual {
    public static int LAYOUT_RES = R.layout.vh_bind_device_manual;

    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    public AppCompatImageView vAnimImg;
    public AppCompatTextView vManual;
    public AppCompatTextView vManualDetail;
    public AppCompatTextView vNext;

    /**
     * Lookups run against rootView's subtree. A view from another layout yields null fields, and a
     * view of another class under a matching id throws ClassCastException.
     */
    public VhBindDeviceManual(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vBindType = rootView.findViewById(R.id.vBindType);
        vAnimImg = rootView.findViewById(R.id.vAnimImg);
        vManual = rootView.findViewById(R.id.vManual);
        vManualDetail = rootView.findViewById(R.id.vManualDetail);
        vNext = rootView.findViewById(R.id.vNext);
    }
}
