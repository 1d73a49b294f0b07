/*
 * Caches a row's container, a nested title container, the title text, a help icon and a switch,
 * found once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingIconTitleSwitch extends BaseViewHolder {
    /**
     * vTitleParent is a separate LinearLayout from vAll, so a binder can change or listen on the
     * title area apart from the whole row.
     */
    public LinearLayout vAll, vTitleParent;
    public AppCompatTextView vTitle;
    /**
     * An image view with no text of its own; it shows whatever image its layout or a binder sets.
     */
    public AppCompatImageView vHelpIcon;
    public SwitchNoWatch vSwitch;

    public VhItemAppSettingIconTitleSwitch(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vTitleParent = view.findViewById(R.id.vTitleParent);
        vTitle = view.findViewById(R.id.vTitle);
        vHelpIcon = view.findViewById(R.id.vHelpIcon);
        vSwitch = view.findViewById(R.id.vSwitch);
    }
}
