/*
 * Looks up the container and the time-related option bars of the device time settings page from
 * the root view, once, in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarGroupLayout;
import com.pw.app.ipcpro.widget.bar.OptionBarView;

public class VhDevTimeSettingPage {
    public static int LAYOUT_RES = R.layout.dev_time_setting_page;

    public LinearLayout vContainerLayout;
    public OptionBarView vBarCurrTime;
    public OptionBarView vBarDateFormat;
    public OptionBarView vBarTimeFormat;
    /**
     * Stored apart from the bars; whether any bars sit inside this group is decided by the layout
     * file, not here.
     */
    public OptionBarGroupLayout vBarBroadcastGroup;
    public OptionBarView vBarCameraTmeZone;
    public OptionBarView vBarSyncTimeZone;

    /**
     * Each of the seven lookups runs once. Views added to or replaced in the tree afterwards are
     * not reflected in these fields.
     */
    public VhDevTimeSettingPage(View rootView){
        vContainerLayout = rootView.findViewById(R.id.container_layout);
        vBarCurrTime = rootView.findViewById(R.id.bar_curr_time);
        vBarDateFormat = rootView.findViewById(R.id.bar_date_format);
        vBarTimeFormat = rootView.findViewById(R.id.bar_time_format);
        vBarBroadcastGroup = rootView.findViewById(R.id.bar_broadcast_group);
        vBarCameraTmeZone = rootView.findViewById(R.id.bar_camera_time_zone);
        vBarSyncTimeZone = rootView.findViewById(R.id.bar_sync_time_zone);
    }
}
