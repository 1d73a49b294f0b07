/*
 * Binds only the back button and the settings container of a track selection page. Both ids are
 * the ones VhTimeSetting uses for its fields of the same names.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhTrackSelect {
    public static int LAYOUT_RES = R.layout.vh_track_select;
    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhTrackSelect(View rootView) {
        vBack = rootView.findViewById(R.id.viewId2131362737);
        vSettings = rootView.findViewById(R.id.viewId2131363946);
    }
}
