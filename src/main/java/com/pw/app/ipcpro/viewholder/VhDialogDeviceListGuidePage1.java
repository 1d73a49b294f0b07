package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

/**
 * Resolves a play image, an arrow image, a content text and a next label for the first page of a
 * guide dialog.
 */
public class VhDialogDeviceListGuidePage1 {
    public static int LAYOUT_RES = R.layout.u4;
    public AppCompatImageView vPlay;
    public AppCompatImageView vArrow;
    public AppCompatTextView vContent;
    public AppCompatTextView vNext;

    /**
     * The arrow is looked up by N4, the same id the page-two holders use for their arrows.
     */
    public VhDialogDeviceListGuidePage1(View v) {
        vArrow = v.findViewById(R.id.N4);
        vPlay = v.findViewById(R.id.co);
        vContent = v.findViewById(R.id.gb);
        vNext = v.findViewById(R.id.wm);
    }
}
