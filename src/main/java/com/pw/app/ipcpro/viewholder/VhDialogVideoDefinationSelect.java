/*
 * Holds the title, cancel and a RecycleViewMaxHeight list found by id under a
 * dialog_video_definition_select root; nothing is populated here, and an absent id leaves its
 * field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhDialogVideoDefinationSelect {
    public static int LAYOUT_RES = R.layout.dialog_video_definition_select;

    public AppCompatTextView vTitle;
    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;

    public VhDialogVideoDefinationSelect(View v) {
        vTitle = v.findViewById(R.id.title);
        vList = v.findViewById(R.id.list);
        vCancel = v.findViewById(R.id.cancel);
    }
}
