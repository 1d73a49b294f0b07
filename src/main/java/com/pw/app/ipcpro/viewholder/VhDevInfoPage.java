/*
 * Binds the device info page from a root inflated from LAYOUT_RES. It holds two sets of views. The
 * normal layout has bars for name, use, battery, model, UUID, firmware, network details and SIM
 * identifiers. The abnormal layout has its own name, UUID and shared battery bars. Both sets are
 * bound every time and the holder does not choose between them. The caller shows one layout and
 * must write values to the bars of that same set.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarView;

public class VhDevInfoPage {
    public static int LAYOUT_RES = R.layout.dev_info_page;
    //正常设备
    public LinearLayout vDevNormalLayout;
    public OptionBarView vBarDevName;
    public OptionBarView vBarDevUse;
    public OptionBarView vBarBatteryLevel;
    public OptionBarView vBarDevModel;
    public OptionBarView vBarDevUuid;
    public OptionBarView vBarFirmwareVer;
    public OptionBarView vBarNetConnect;
    public OptionBarView vBarNetType;
    public OptionBarView vBarNetSignal;
    public OptionBarView vBarIpAddress;
    public OptionBarView vBarGateway;
    public OptionBarView vBarDns;
    public OptionBarView vBarImei;
    public OptionBarView vBarIcCid;
    public OptionBarView vBarImSi;
    //异常设备
    public LinearLayout vDevAbnormalLayout;
    /**
     * Name and UUID exist twice, once per layout, so updating vBarDevName leaves
     * vBarAbnormalDevName unchanged.
     */
    public OptionBarView vBarAbnormalDevName;
    public OptionBarView vBarAbnormalDevUuid;
    public OptionBarView vBarBatteryLevelShare;

    public VhDevInfoPage(View rootView) {
        // Each container and its bars are looked up independently from rootView, so a bar is still
        // found even if its container id is absent.
        vDevNormalLayout = rootView.findViewById(R.id.dev_normal_layout);
        vBarDevName = rootView.findViewById(R.id.bar_dev_name);
        vBarDevUse = rootView.findViewById(R.id.bar_dev_use);
        vBarBatteryLevel = rootView.findViewById(R.id.bar_battery_level);
        vBarDevModel = rootView.findViewById(R.id.bar_dev_model);
        vBarDevUuid = rootView.findViewById(R.id.bar_dev_uuid);
        vBarFirmwareVer = rootView.findViewById(R.id.bar_firmware_ver);
        vBarNetConnect = rootView.findViewById(R.id.bar_net_connect);
        vBarNetType = rootView.findViewById(R.id.bar_net_type);
        vBarNetSignal = rootView.findViewById(R.id.bar_net_signal);
        vBarIpAddress = rootView.findViewById(R.id.bar_ip_address);
        vBarGateway = rootView.findViewById(R.id.bar_gateway);
        vBarDns = rootView.findViewById(R.id.bar_dns);
        vBarImei = rootView.findViewById(R.id.bar_imei);
        vBarIcCid = rootView.findViewById(R.id.bar_iccid);
        vBarImSi = rootView.findViewById(R.id.bar_imsi);

        vDevAbnormalLayout = rootView.findViewById(R.id.dev_abnormal_layout);
        vBarAbnormalDevName = rootView.findViewById(R.id.bar_abnormal_dev_name);
        vBarAbnormalDevUuid = rootView.findViewById(R.id.bar_abnormal_dev_uuid);
        vBarBatteryLevelShare = rootView.findViewById(R.id.bar_battery_level_share);
    }
}
