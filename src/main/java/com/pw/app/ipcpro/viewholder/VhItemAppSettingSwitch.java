/*
 * Binds nothing itself: it resolves the icon, name and switch of a settings row from the item view
 * once, at construction, and exposes them as public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingSwitch extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    /**
     * Typed as a plain TextView, so any TextView subclass under this id in the layout is accepted.
     */
    public TextView vSettingName;
    public SwitchNoWatch vSwitch;

    public VhItemAppSettingSwitch(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vSettingName = view.findViewById(R.id.vSettingName);
        vSwitch = view.findViewById(R.id.vSwitch);
    }
}
