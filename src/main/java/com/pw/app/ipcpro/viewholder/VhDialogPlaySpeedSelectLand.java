/*
 * Same shape as the portrait speed holder but bound to dialog_play_speed_select_land, resolving
 * the list and cancel text by ID into public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhDialogPlaySpeedSelectLand {

    public static int LAYOUT_RES = R.layout.dialog_play_speed_select_land;

    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;

    public VhDialogPlaySpeedSelectLand(View view) {
        vList = view.findViewById(R.id.vList);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
