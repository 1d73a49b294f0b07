/*
 * Caches the single volume LinearLayout of one inflated layout through findViewById.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhVolumeView {
    public static int LAYOUT_RES = R.layout.volume_view;

    public LinearLayout llVolume;

    public VhVolumeView(View view) {
        llVolume = view.findViewById(R.id.llVolume);
    }
}
