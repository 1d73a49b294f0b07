/*
 * Keeps six views of one screen in public fields that other code reads and can reassign. Each is
 * looked up once by id under the root passed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindSelectCountry {
    public static int LAYOUT_RES = R.layout.vh_bind_select_country;

    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    public RelativeLayout vRegionLayout;
    public AppCompatTextView vCurrentRegion;
    public AppCompatImageView vChangeRegion;
    public AppCompatTextView vNext;

    /**
     * A missing id leaves the matching field null instead of failing here, so the error only
     * surfaces when that field is first used.
     */
    public VhBindSelectCountry(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBindType = view.findViewById(R.id.vBindType);
        vRegionLayout = view.findViewById(R.id.vRegionLayout);
        vCurrentRegion = view.findViewById(R.id.vCurrentRegion);
        vChangeRegion = view.findViewById(R.id.vChangeRegion);
        vNext = view.findViewById(R.id.vNext);
    }
}
