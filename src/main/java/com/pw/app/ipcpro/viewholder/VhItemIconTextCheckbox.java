package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.lis.LisPressLinearLayout;

/**
 * Adds an image view under id checkbox to the icon-and-text row shape. It is an ImageView, not a
 * CheckBox, so it has no checked state of its own, and any checked look comes from what bind code
 * puts in it.
 */
public class VhItemIconTextCheckbox extends BaseViewHolder {

    public LisPressLinearLayout vRootLayout;
    public ImageView vIcon;
    public TextView vText;
    public ImageView vCheckbox;
    public TextView vSubText;
    public VhItemIconTextCheckbox(View itemView) {
        super(itemView);

        vRootLayout = itemView.findViewById(R.id.root_layout);
        vIcon = itemView.findViewById(R.id.icon);
        vText = itemView.findViewById(R.id.text);
        vCheckbox = itemView.findViewById(R.id.checkbox);

        // vSubText is found separately; if the layout omits sub_text, only this field is null and
        // the others stay usable.
        vSubText = itemView.findViewById(R.id.sub_text);
    }
}
