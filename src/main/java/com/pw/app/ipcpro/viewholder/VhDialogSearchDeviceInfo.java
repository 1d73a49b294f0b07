/*
 * Finds the mac, ip and gateway text views and the cancel and confirm views of the
 * dialog_search_device_info layout once by ID, and stores them in public fields so no later lookup
 * is needed.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogSearchDeviceInfo {

    public static int LAYOUT_RES = R.layout.dialog_search_device_info;

    public AppCompatTextView vMac;
    public AppCompatTextView vIp;
    public AppCompatTextView vGateway;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogSearchDeviceInfo(View view) {
        vMac = view.findViewById(R.id.v_mac);
        vIp = view.findViewById(R.id.v_ip);
        vGateway = view.findViewById(R.id.v_gateway);
        vCancel = view.findViewById(R.id.v_cancel);
        vConfirm = view.findViewById(R.id.v_confirm);
    }

}
