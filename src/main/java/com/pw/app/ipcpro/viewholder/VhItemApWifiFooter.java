/*
 * Footer holder that binds the container, SSID text and ProgressBar under the same ids as
 * VhItemApWifi, plus a refresh text.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemApWifiFooter extends BaseViewHolder {

    public LinearLayout vAll;

    /**
     * The only view this holder has beyond those of VhItemApWifi.
     */
    public  AppCompatTextView vRefresh;

    public AppCompatTextView vWifiSsid;
    public ProgressBar vWifiRssi;

    public VhItemApWifiFooter(View itemView) {
        super(itemView);

        vAll = itemView.findViewById(R.id.vAll);
        vRefresh = itemView.findViewById(R.id.vRefresh);
        vWifiSsid = itemView.findViewById(R.id.vWifiSsid);
        vWifiRssi = itemView.findViewById(R.id.vWifiRssi);
    }
}
