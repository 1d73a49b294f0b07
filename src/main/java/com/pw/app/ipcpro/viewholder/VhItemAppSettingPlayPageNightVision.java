/*
 * Caches the widgets of a settings row that has an icon, an item label, a help image, a switch
 * area with title, tab image and subtitle, and a switch, each looked up once by resource id. Its
 * fields and ids are the same as the play night-vision holder's, so a layout built for one also
 * satisfies the other.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingPlayPageNightVision extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vItem;
    public AppCompatImageView vHelp;
    public LinearLayout vSwitchLocation;
    public AppCompatTextView vTitle;
    public AppCompatImageView vTab;
    public AppCompatTextView vSubTitle;
    /**
     * Held as SwitchNoWatch, so the view under yu must be that class or the cast fails during
     * construction.
     */
    public SwitchNoWatch vSwitch;

    public VhItemAppSettingPlayPageNightVision(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vIcon = view.findViewById(R.id.Ph);
        vItem = view.findViewById(R.id.oj);
        vHelp = view.findViewById(R.id.vh);
        vSwitchLocation = view.findViewById(R.id.Cu);
        vTitle = view.findViewById(R.id.mw);
        vTab = view.findViewById(R.id.Iu);
        vSubTitle = view.findViewById(R.id.Yt);
        vSwitch = view.findViewById(R.id.yu);
    }
}
