package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.lis.LisPressLinearLayout;

/**
 * Keeps a LisPressLinearLayout root, an icon and two text views, resolved by id in the
 * constructor, so bind code can set the icon, text and sub-text for each item.
 */
public class VhItemIconText extends BaseViewHolder {

    public LisPressLinearLayout vRootLayout;
    public ImageView vIcon;
    public TextView vText,vSubText;

    public VhItemIconText(View itemView) {
        super(itemView);
        vRootLayout = itemView.findViewById(R.id.root_layout);
        vIcon = itemView.findViewById(R.id.icon);
        vText = itemView.findViewById(R.id.text);
        vSubText = itemView.findViewById(R.id.sub_text);
    }
}
