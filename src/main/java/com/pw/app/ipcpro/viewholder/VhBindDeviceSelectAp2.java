/*
 * Caches the views of the vh_bind_device_select_ap2 layout, resolving each public field once by id
 * from the root given to the constructor. No listeners or state are set up here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindDeviceSelectAp2 {
    public static int LAYOUT_RES = R.layout.vh_bind_device_select_ap2;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public LinearLayout vManualLayout;
    public AppCompatTextView vWifiNameManual;
    public AppCompatTextView vGoSystemWifi;
    public AppCompatTextView vConnectStateManual;
    /**
     * The constructor changes nothing on the views it finds, so this progress bar keeps the
     * visibility and state that the layout gives it.
     */
    public ProgressBar vProgressBarManual;
    public AppCompatTextView vHaveTrouble;

    /**
     * rootView must contain the inflated LAYOUT_RES hierarchy; any id absent from it leaves the
     * matching field null.
     */
    public VhBindDeviceSelectAp2(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vTitle = rootView.findViewById(R.id.vTitle);
        vManualLayout = rootView.findViewById(R.id.vManualLayout);
        vWifiNameManual = rootView.findViewById(R.id.vWifiNameManual);
        vGoSystemWifi = rootView.findViewById(R.id.vGoSystemWifi);
        vConnectStateManual = rootView.findViewById(R.id.vConnectStateManual);
        vProgressBarManual = rootView.findViewById(R.id.vProgressBarManual);
        vHaveTrouble = rootView.findViewById(R.id.vHaveTrouble);
    }
}
