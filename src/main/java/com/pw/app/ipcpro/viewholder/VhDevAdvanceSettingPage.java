/*
 * Binds the option bars of the advanced device settings page from a root inflated from LAYOUT_RES.
 * They cover status light, flood light, background suppress, broadcast language, time setting and
 * media codec, plus the group layout around the broadcast option.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarGroupLayout;
import com.pw.app.ipcpro.widget.bar.OptionBarView;

public class VhDevAdvanceSettingPage {
    public static int LAYOUT_RES = R.layout.dev_advance_setting_page;

    public OptionBarView vBarStatusLight;
    public OptionBarView vBarFloodLight;
    public OptionBarView vBarBackgroundSuppress;

    /**
     * The broadcast group layout and its language bar are separate fields, so hiding the group and
     * updating the bar are independent calls.
     */
    public OptionBarGroupLayout vBarBroadcastGroup;
    public OptionBarView vBarBroadcastLanguage;

    public OptionBarView vBarTimeSetting;
    public OptionBarView vBarMediaCodec;

    public VhDevAdvanceSettingPage(View rootView) {
        vBarStatusLight = rootView.findViewById(R.id.bar_status_light);
        vBarFloodLight = rootView.findViewById(R.id.bar_flood_light);

        vBarBackgroundSuppress = rootView.findViewById(R.id.bar_background_suppress);

        vBarBroadcastGroup = rootView.findViewById(R.id.bar_broadcast_group);
        vBarBroadcastLanguage = rootView.findViewById(R.id.bar_broadcast_language);

        vBarTimeSetting = rootView.findViewById(R.id.bar_time_setting);
        vBarMediaCodec = rootView.findViewById(R.id.bar_media_codec);
    }
}
