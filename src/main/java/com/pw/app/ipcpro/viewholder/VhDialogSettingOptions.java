/*
 * Wraps a single LinearLayout, found under ll_layer in the dialog_setting_options layout, as a
 * public field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhDialogSettingOptions {

    public static int LAYOUT_RES = R.layout.dialog_setting_options;

    public LinearLayout llLayer;

    public VhDialogSettingOptions(View view) {
        llLayer = view.findViewById(R.id.ll_layer);
    }

}
