/*
 * Holds the root, a title container with its title and help icon, a switch and a cover frame for
 * one settings row, all looked up once from the item view at construction.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingTitleSwitch extends BaseViewHolder {

    public LinearLayout vAll;
    /**
     * The container and the title inside it are kept separately, so each can be reached without a
     * further search.
     */
    public LinearLayout vTitleParent;
    public AppCompatTextView vTitle;
    public AppCompatImageView vHelpIcon;
    public SwitchNoWatch vSwitch;
    public FrameLayout flCover;

    public VhItemAppSettingTitleSwitch(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vTitleParent = view.findViewById(R.id.vTitleParent);
        vTitle = view.findViewById(R.id.vTitle);
        vHelpIcon = view.findViewById(R.id.vHelpIcon);
        vSwitch = view.findViewById(R.id.vSwitch);
        flCover = view.findViewById(R.id.flCover);
    }
}
