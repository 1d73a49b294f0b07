/*
 * Keeps the title, switch and subtitle views of one settings row; all four fields are filled from
 * the item view in the constructor and then only read by binding code.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingSuperNightVision09 extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vTitle;
    public SwitchNoWatch vSwitch;
    public AppCompatTextView vSubTitle;

    public VhItemAppSettingSuperNightVision09(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vTitle = view.findViewById(R.id.vTitle);
        // The view under this id must be a SwitchNoWatch or a subclass, or the assignment throws
        // ClassCastException while the holder is built.
        vSwitch = view.findViewById(R.id.vSwitch);
        vSubTitle = view.findViewById(R.id.vSubTitle);
    }
}
