/*
 * Caches the back, container and settings views of one inflated layout through findViewById.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhVolumeSetting {
    public static int LAYOUT_RES = R.layout.volume_setting;

    public LinearLayout vBack;
    public FrameLayout vContainer;
    public LinearLayout vSettings;

    /**
     * An id absent from the subtree leaves its field null; lookup order does not matter.
     */
    public VhVolumeSetting(View view) {
        vBack = view.findViewById(R.id.vBack);
        vContainer = view.findViewById(R.id.vContainer);
        vSettings = view.findViewById(R.id.vSettings);
    }
}
