/*
 * Caches the widgets of a settings row with a setting icon, a name, a hint text, an arrow, an icon
 * and a subtitle, looked up once by resource id. Both the arrow and the Ph icon are cached, so
 * binding code can show either one.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingSubtitleCheckboxOrArrow extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vSettingIcon;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vHint;
    public AppCompatImageView vArrowImage;
    public AppCompatImageView vIcon;
    public AppCompatTextView vSubTitle;

    public VhItemAppSettingSubtitleCheckboxOrArrow(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vSettingIcon = view.findViewById(R.id.hs);
        vSettingName = view.findViewById(R.id.ls);
        // Ch is read only by this holder. The other ids here match the checkbox and string
        // holders.
        vHint = view.findViewById(R.id.Ch);
        vArrowImage = view.findViewById(R.id.P4);
        vIcon = view.findViewById(R.id.Ph);
        vSubTitle = view.findViewById(R.id.Yt);
    }
}
