package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

/**
 * Resolves the same five views as the other page-two guide holders, for a variant whose background
 * is a plain image view.
 */
public class VhDialogDeviceListGuidePage2NonTrans {
    public static int LAYOUT_RES = R.layout.w4;
    public RelativeLayout vAll;
    public AppCompatImageView vArrow;
    /**
     * Typed as AppCompatImageView, while the other page-two holders type the same j8 id as
     * StrokeView, so each holder fits only its own layout.
     */
    public AppCompatImageView vBg;
    public AppCompatTextView vContent;
    public AppCompatTextView vOk;

    public VhDialogDeviceListGuidePage2NonTrans(View v) {
        vAll = v.findViewById(R.id.E4);
        vBg = v.findViewById(R.id.j8);
        vArrow = v.findViewById(R.id.N4);
        vContent = v.findViewById(R.id.gb);
        vOk = v.findViewById(R.id.Ym);
    }
}
