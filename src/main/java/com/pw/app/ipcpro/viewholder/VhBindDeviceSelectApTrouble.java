/*
 * Keeps the back control and title of the vh_bind_device_select_ap_trouble layout, both found by
 * id below the root view passed in.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindDeviceSelectApTrouble {
    public static int LAYOUT_RES = R.layout.vh_bind_device_select_ap_trouble;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;

    public VhBindDeviceSelectApTrouble(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vTitle = rootView.findViewById(R.id.vTitle);
    }
}
