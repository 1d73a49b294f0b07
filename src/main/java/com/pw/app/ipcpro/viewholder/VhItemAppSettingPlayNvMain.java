/*
 * Caches the widgets of a settings row made of a name, an icon, a subtitle and a second subtitle
 * text, looked up once by resource id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingPlayNvMain extends BaseViewHolder {
    public LinearLayout vAll;

    public AppCompatTextView vSettingName;
    public AppCompatImageView vIcon;
    public AppCompatTextView vSubTitle;
    public AppCompatTextView vSubTitleAccessory;

    public VhItemAppSettingPlayNvMain(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vSettingName = view.findViewById(R.id.ls);
        vIcon = view.findViewById(R.id.Ph);
        vSubTitle = view.findViewById(R.id.Yt);
        // bu is used only by this holder among the ones here. Every other id in this constructor
        // is shared with the other settings holders.
        vSubTitleAccessory = view.findViewById(R.id.bu);
    }
}
