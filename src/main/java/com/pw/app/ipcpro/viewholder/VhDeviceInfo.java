/*
 * Resolves the back control and five row layouts of a device info screen into public fields. Every
 * field is a LinearLayout, so rows are handled as containers.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhDeviceInfo {
    public static int LAYOUT_RES = R.layout.device_info;

    public LinearLayout vBack;
    public LinearLayout vDeviceName;
    public LinearLayout vDeviceUse;
    public LinearLayout vBattery;
    public LinearLayout vSettings;
    public LinearLayout vWifiAndIp;

    /**
     * A row id missing from the passed view leaves that field null.
     */
    public VhDeviceInfo(View view) {
        vBack = view.findViewById(R.id.vBack);
        vDeviceName = view.findViewById(R.id.vDeviceName);
        vDeviceUse = view.findViewById(R.id.vDeviceUse);
        vBattery = view.findViewById(R.id.vBattery);
        vSettings = view.findViewById(R.id.vSettings);
        vWifiAndIp = view.findViewById(R.id.vWifiAndIp);
    }
}
