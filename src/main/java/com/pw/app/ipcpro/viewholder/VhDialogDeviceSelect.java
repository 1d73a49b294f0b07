package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.rv.RecycleViewMaxHeight;

/**
 * Caches a title, a height-limited list and a cancel label for a dialog that picks from a list.
 */
public class VhDialogDeviceSelect {
    public static int LAYOUT_RES = R.layout.y4;
    public AppCompatTextView vTitle;
    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;

    /**
     * Uses the same ids and types as VhDialogCommonList, so either holder can bind to either
     * layout.
     */
    public VhDialogDeviceSelect(View v) {
        vTitle = v.findViewById(R.id.mw);
        vList = v.findViewById(R.id.Bk);
        vCancel = v.findViewById(R.id.k9);
    }
}
