/*
 * Collects the content, switch_region, cancel and confirm text views of dialog_switch_region by id
 * from the given root; each field is assigned once and is null if its id is absent.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogSwitchRegion {
    public static int LAYOUT_RES = R.layout.dialog_switch_region;

    public AppCompatTextView vContent;
    public AppCompatTextView vSwitchRegion;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogSwitchRegion(View v) {
        vContent = v.findViewById(R.id.content);
        vSwitchRegion = v.findViewById(R.id.switch_region);
        vCancel = v.findViewById(R.id.cancel);
        vConfirm = v.findViewById(R.id.confirm);
    }
}
