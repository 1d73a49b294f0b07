/*
 * Looks up the same four ids, with the same view types, as VhItemAppSettingSuperNightVision09, and
 * keeps the results as public fields for binding code to fill.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingSuperNightVision09PlayNewUi extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vTitle;
    public SwitchNoWatch vSwitch;
    public AppCompatTextView vSubTitle;

    public VhItemAppSettingSuperNightVision09PlayNewUi(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vTitle = view.findViewById(R.id.vTitle);
        vSwitch = view.findViewById(R.id.vSwitch);
        vSubTitle = view.findViewById(R.id.vSubTitle);
    }
}
