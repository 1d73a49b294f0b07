/*
 * Holds the cancel view and three OptionBarView rows of the dialog_sensitive_setting layout, all
 * looked up by ID from the view given to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarView;

public class VhDialogSensitiveSetting {

    public static int LAYOUT_RES = R.layout.dialog_sensitive_setting;

    public AppCompatTextView vCancel;
    public OptionBarView vBarLevelHigh;
    public OptionBarView vBarLevelNormal;
    public OptionBarView vBarLevelLow;

    public VhDialogSensitiveSetting(View view) {
        vCancel = view.findViewById(R.id.v_cancel);
        // Each of these IDs must map to an OptionBarView in the layout for the cast to hold.
        vBarLevelHigh= view.findViewById(R.id.v_bar_level_high);
        vBarLevelNormal= view.findViewById(R.id.v_bar_level_normal);
        vBarLevelLow= view.findViewById(R.id.v_bar_level_low);
    }

}
