/*
 * Holds a row's container, title, subtitle and switch, plus a FrameLayout cover, all looked up
 * once from the item view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingIconTitleSubtitleSwitch extends BaseViewHolder {
    public LinearLayout vAll;
    /**
     * Only these two text views and the switch carry content; the row declares no image field.
     */
    public AppCompatTextView vTitle, vSubTitle;
    public SwitchNoWatch vSwitch;
    public FrameLayout flCover;

    public VhItemAppSettingIconTitleSubtitleSwitch(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vTitle = view.findViewById(R.id.vTitle);
        // The switch is found before the subtitle, but each findViewById is independent, so lookup
        // order has no effect.
        vSwitch = view.findViewById(R.id.vSwitch);
        vSubTitle = view.findViewById(R.id.vSubTitle);
        flCover = view.findViewById(R.id.flCover);
    }
}
