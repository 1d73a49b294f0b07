/*
 * Row holder for a Wi-Fi list entry, caching the row container, the SSID text and the ProgressBar
 * bound from the vWifiRssi id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemApWifi extends BaseViewHolder {


    public LinearLayout vAll;
    public AppCompatTextView vWifiSsid;
    public ProgressBar vWifiRssi;

    public VhItemApWifi(View itemView) {
        super(itemView);

        vAll = itemView.findViewById(R.id.vAll);
        vWifiSsid = itemView.findViewById(R.id.vWifiSsid);
        vWifiRssi = itemView.findViewById(R.id.vWifiRssi);
    }


}
