/*
 * Holds the container, picture, name and content text of one row, found once when the holder is
 * built, so binding code reads them from public fields instead of searching again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingBindWay extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vPic;
    public AppCompatTextView vSettingName, vContent;
    
    public VhItemAppSettingBindWay(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vPic = view.findViewById(R.id.vPic);
        vSettingName = view.findViewById(R.id.vSettingName);
        vContent = view.findViewById(R.id.vContent);
    }
}
