/*
 * Keeps the views of the vh_bind_device_get_wifi layout, each found by id under the given root,
 * for screen code to use.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

public class VhBindDeviceGetWifi {
    public static int LAYOUT_RES = R.layout.vh_bind_device_get_wifi;

    public LinearLayout vBack;
    public AppCompatTextView vBindType;

    /**
     * Only the reference is stored here, with no adapter or layout manager attached, so the list
     * shows no items until both are set on it.
     */
    public RecyclerView vWifiList;
    public AppCompatTextView vChooseOtherWifi;
    public AppCompatTextView vRefreshWifi;

    public VhBindDeviceGetWifi(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vBindType = rootView.findViewById(R.id.vBindType);

        vWifiList = rootView.findViewById(R.id.vWifiList);
        vChooseOtherWifi = rootView.findViewById(R.id.vChooseOtherWifi);
        vRefreshWifi = rootView.findViewById(R.id.vRefreshWifi);
    }
}
