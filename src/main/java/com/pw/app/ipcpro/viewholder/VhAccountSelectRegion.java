/*
 * Binds a back button, a region selection layout with its region text, and a next button from a
 * given view, each found once when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateLinearLayout;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;

public class VhAccountSelectRegion {
    public static int LAYOUT_RES = R.layout.layout_account_select_region;

    public OptionBarStateImageView vBack;
    public OptionBarStateLinearLayout vSelectRegionLayout;
    public AppCompatTextView vRegionText;
    public OptionBarStateTextView vNext;

    public VhAccountSelectRegion(View v) {
        // The this. prefix changes nothing here, and each field is assigned from findViewById as
        // in the other holders.
        this.vBack = v.findViewById(R.id.vBack);
        this.vSelectRegionLayout = v.findViewById(R.id.vSelectRegionLayout);
        this.vRegionText = v.findViewById(R.id.vRegionText);
        this.vNext = v.findViewById(R.id.vNext);
    }

}
