/*
 * Binds the close icon and the RecyclerView of the dialog_select_trial_device layout to public
 * fields, by ID, once, in the constructor; an ID that is not found leaves null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

public class VhDialogSelectTrialDevice {

    public static int LAYOUT_RES = R.layout.dialog_select_trial_device;

    public AppCompatImageView vClose;
    public RecyclerView vList;

    public VhDialogSelectTrialDevice(View view) {
        vClose = view.findViewById(R.id.v_close);
        vList = view.findViewById(R.id.v_list);
    }

}
