/*
 * Keeps a cancel text, a FrameLayout container and a LinearLayout of settings for the
 * dialog_light_m layout. The settings rows are not created here, so whatever code fills vSettings
 * owns them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogLightM {
    public static int LAYOUT_RES = R.layout.dialog_light_m;
    public AppCompatTextView vCancel;
    public FrameLayout vContainer;
    public LinearLayout vSettings;

    public VhDialogLightM(View view) {
        vCancel = view.findViewById(R.id.vCancel);
        vContainer = view.findViewById(R.id.vContainer);
        vSettings = view.findViewById(R.id.vSettings);
    }
}
