/*
 * Holds the views of the vh_bind_device_state_check_v2_red_light_flash_help layout: header texts,
 * five numbered hint texts and a next row. Each is found by id from the root in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindDeviceStateCheckV2RedLightFlashHelp {
    public static int LAYOUT_RES = R.layout.vh_bind_device_state_check_v2_red_light_flash_help;

    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    /**
     * Looked up with R.id.title, a different id from the vTitle used by other holders here.
     */
    public AppCompatTextView title;
    public AppCompatTextView vHintText1;
    public AppCompatTextView vHintText2;
    public AppCompatTextView vHintText3;
    public AppCompatTextView vHintText4;
    public AppCompatTextView vHintText5;
    public LinearLayout vLayoutNext;
    public AppCompatTextView vNext;

    /**
     * The five hint fields are bound one by one, so a layout with fewer of these ids leaves the
     * missing ones null.
     */
    public VhBindDeviceStateCheckV2RedLightFlashHelp(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vBindType = rootView.findViewById(R.id.vBindType);
        title = rootView.findViewById(R.id.title);
        vHintText1 = rootView.findViewById(R.id.vHintText1);
        vHintText2 = rootView.findViewById(R.id.vHintText2);
        vHintText3 = rootView.findViewById(R.id.vHintText3);
        vHintText4 = rootView.findViewById(R.id.vHintText4);
        vHintText5 = rootView.findViewById(R.id.vHintText5);
        vLayoutNext = rootView.findViewById(R.id.vLayoutNext);
        vNext = rootView.findViewById(R.id.vNext);
    }
}
