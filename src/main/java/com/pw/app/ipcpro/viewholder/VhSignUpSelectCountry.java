/*
 * Holds the views of a region-selection step: back, the region row with its current-region label
 * and change icon, and a next button, each found once by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhSignUpSelectCountry {

    public static int LAYOUT_RES = R.layout.signUpSelectCountry;

    public LinearLayout vBack;
    public RelativeLayout vRegionLayout;
    public AppCompatTextView vCurrentRegion;
    public AppCompatImageView vChangeRegion;
    public AppCompatTextView vNext;

    /**
     * A null field means the given view lacks that id.
     */
    public VhSignUpSelectCountry(View v) {
        vBack = v.findViewById(R.id.back);
        vRegionLayout = v.findViewById(R.id.regionLayout);
        vCurrentRegion = v.findViewById(R.id.currentRegion);
        vChangeRegion = v.findViewById(R.id.changeRegion);
        vNext = v.findViewById(R.id.next);
    }

}
