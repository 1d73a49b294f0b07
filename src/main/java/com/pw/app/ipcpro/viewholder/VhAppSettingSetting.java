/*
 * Caches the two views of the settings screen, vBack and vSettings, found once when the holder is
 * built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.R;

public class VhAppSettingSetting {

    public static int LAYOUT_RES = R.layout.vh_app_setting_setting;

    public LinearLayout vBack;

    public LinearLayout vSettings;

    public VhAppSettingSetting(@NonNull View root) {
        vBack = root.findViewById(R.id.vBack);
        vSettings = root.findViewById(R.id.vSettings);
    }
}
