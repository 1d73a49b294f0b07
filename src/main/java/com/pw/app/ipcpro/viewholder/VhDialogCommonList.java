package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.rv.RecycleViewMaxHeight;

/**
 * Caches a title, a height-limited list and a cancel label for a dialog built around a list.
 */
public class VhDialogCommonList {
    public static int LAYOUT_RES = R.layout.n4;
    public AppCompatTextView vTitle;
    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;

    /**
     * A mismatch between the Bk view's class and RecycleViewMaxHeight throws ClassCastException at
     * this assignment.
     */
    public VhDialogCommonList(View v) {
        vTitle = v.findViewById(R.id.mw);
        vList = v.findViewById(R.id.Bk);
        vCancel = v.findViewById(R.id.k9);
    }
}
