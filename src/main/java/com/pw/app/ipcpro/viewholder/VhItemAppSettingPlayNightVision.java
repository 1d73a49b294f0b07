/*
 * Caches the widgets of a settings row that combines an icon, an item label, a help image, a
 * switch area with title, tab image and subtitle, and a switch, each looked up once by resource
 * id. The page night-vision holder declares the same fields and resolves them with the same ids.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingPlayNightVision extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vItem;
    public AppCompatImageView vHelp;
    public LinearLayout vSwitchLocation;
    public AppCompatTextView vTitle;
    public AppCompatImageView vTab;
    public AppCompatTextView vSubTitle;
    /**
     * SwitchNoWatch comes from the component library and is kept as that concrete type, so the
     * bound layout must hold that class under yu.
     */
    public SwitchNoWatch vSwitch;

    /**
     * Lookups run after super(view), and each one gives null if its id is absent from the row.
     */
    public VhItemAppSettingPlayNightVision(View view) {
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
