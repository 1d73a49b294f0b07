/*
 * Holds a row's container, icon, name and content text, each found once by id, so binders reach
 * them through public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingImgClick extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    /**
     * Two text views share one declaration and are filled from separate ids below; the fields
     * match those of VhItemAppSettingInfoString.
     */
    public AppCompatTextView vSettingName, vContent;
    
    public VhItemAppSettingImgClick(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vSettingName = view.findViewById(R.id.vSettingName);
        vContent = view.findViewById(R.id.vContent);
    }
}
