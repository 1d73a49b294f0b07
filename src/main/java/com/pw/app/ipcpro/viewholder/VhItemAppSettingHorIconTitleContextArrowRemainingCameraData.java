/*
 * Caches the views of an icon, title, content and arrow row with an extra image, vIconWarn. A
 * binder can change that image apart from the leading icon.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingHorIconTitleContextArrowRemainingCameraData extends BaseViewHolder {
    public LinearLayout vAll;
    /**
     * Three image views share one declaration: the leading icon, the trailing arrow and vIconWarn,
     * each resolved from its own id below.
     */
    public AppCompatImageView vIcon, vArrow, vIconWarn;
    public AppCompatTextView vTitle, vContent;
    
    public VhItemAppSettingHorIconTitleContextArrowRemainingCameraData(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vTitle = view.findViewById(R.id.vTitle);
        vIconWarn = view.findViewById(R.id.vIconWarn);
        vContent = view.findViewById(R.id.vContent);
        vArrow = view.findViewById(R.id.vArrow);
    }
}
