/*
 * Resolves the widgets of a country selection step (back, bind type, current region, change
 * region, next) from an inflated root into public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDeviceSelectCountry {
    public static int LAYOUT_RES = R.layout.device_select_country;

    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    /**
     * vCurrentRegion and vChangeRegion are declared as plain TextView, unlike the
     * AppCompatTextView fields around them, so only TextView methods are reachable on them without
     * a cast.
     */
    public TextView vCurrentRegion;
    public TextView vChangeRegion;
    public AppCompatTextView vNext;

    public VhDeviceSelectCountry(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBindType = view.findViewById(R.id.vBindType);
        vCurrentRegion = view.findViewById(R.id.vCurrentRegion);
        vChangeRegion = view.findViewById(R.id.vChangeRegion);
        vNext = view.findViewById(R.id.vNext);
    }
}
