/*
 * Holds an icon, title, content and arrow row that adds a further text view, vPoint. Each view is
 * read once at construction, so a binder can set or hide vPoint per item.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingHorIconTitleContextArrowPoint extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon, vArrow;
    public AppCompatTextView vTitle, vContent, vPoint;
    public VhItemAppSettingHorIconTitleContextArrowPoint(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vTitle = view.findViewById(R.id.vTitle);
        vContent = view.findViewById(R.id.vContent);
        // vPoint is looked up between the content text and the arrow; if the layout lacks that id
        // it stays null.
        vPoint = view.findViewById(R.id.vPoint);
        vArrow = view.findViewById(R.id.vArrow);
    }
}
