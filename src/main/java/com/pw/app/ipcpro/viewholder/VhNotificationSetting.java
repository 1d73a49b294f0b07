/*
 * Finds the back row and settings container of the notification-settings layout in a given root
 * and exposes them as public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhNotificationSetting {
    public static int LAYOUT_RES = R.layout.layoutNotificationSetting;

    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhNotificationSetting(View root) {
        vBack = root.findViewById(R.id.vBack);
        vSettings = root.findViewById(R.id.vSettings);
    }
}
