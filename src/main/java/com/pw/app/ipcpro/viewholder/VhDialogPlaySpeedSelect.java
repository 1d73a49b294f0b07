/*
 * Holds the list and cancel text of the dialog_play_speed_select layout, each found once by ID in
 * the constructor and exposed as a public field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhDialogPlaySpeedSelect {

    public static int LAYOUT_RES = R.layout.dialog_play_speed_select;

    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;

    public VhDialogPlaySpeedSelect(View view) {
        vList = view.findViewById(R.id.vList);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
