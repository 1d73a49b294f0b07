/*
 * Binds the back button, the content frame and the settings container of a settings page from the
 * inflated root. vContainer uses the same id as in VhUnitTrial, and vSettings the same id as in
 * VhTrackSelect.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhTimeSetting {
    public static int LAYOUT_RES = R.layout.vh_time_setting;
    public LinearLayout vBack;
    public FrameLayout vContainer;
    public LinearLayout vSettings;

    public VhTimeSetting(View rootView) {
        vBack = rootView.findViewById(R.id.viewId2131362737);
        vContainer = rootView.findViewById(R.id.viewId2131363050);
        vSettings = rootView.findViewById(R.id.viewId2131363946);
    }
}
