/*
 * Holds the container, leading icon, name text and trailing arrow of a settings row, each looked
 * up once from the item view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingClick extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon, vArrow;
    /**
     * Declared as plain TextView, so the layout may use TextView or its AppCompat subclass under
     * this id.
     */
    public TextView vSettingName;
    
    public VhItemAppSettingClick(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vSettingName = view.findViewById(R.id.vSettingName);
        vArrow = view.findViewById(R.id.vArrow);
    }
}
