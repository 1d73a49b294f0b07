/*
 * Holds the views of one work-mode setting row. The row has a pressable title part with title,
 * icon and tip, plus an extension block with two pressable sub-rows that each show a title and a
 * value. The constructor finds each view once against the item view, so adapter binding only sets
 * text, icons and visibility through the fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.lis.LisPressFrameLayout;
import com.pw.app.ipcpro.widget.lis.LisPressLinearLayout;

public class VhItemWorkModeSetting extends BaseViewHolder {

    public LisPressLinearLayout vRootLayout;

    public LisPressLinearLayout vTitleLayout;
    public AppCompatTextView vTitle;
    public AppCompatImageView vIcon;
    public AppCompatTextView vTip;

    /**
     * The extension block holds two parallel sets of layout, title and value. Fields ending in 1
     * map to the _ext_1_ ids, and fields ending in 2 map to the _ext_2_ ids.
     */
    public LinearLayout vExtRootLayout;

    public LisPressFrameLayout vExtItemLayout1;
    public AppCompatTextView vExtItemTitle1;
    public AppCompatTextView vExtItemValue1;

    public LisPressFrameLayout vExtItemLayout2;
    public AppCompatTextView vExtItemTitle2;
    public AppCompatTextView vExtItemValue2;

    /**
     * Each lookup is scoped to this row's view. The same ids in other rows therefore resolve to
     * each row's own views.
     */
    public VhItemWorkModeSetting(View view) {
        super(view);
        vRootLayout = view.findViewById(R.id.root_layout);

        vTitleLayout = view.findViewById(R.id.root_frame_work_mode);
        vTitle = view.findViewById(R.id.dialog_app_choose_title);
        vIcon = view.findViewById(R.id.second_window_icon);
        vTip = view.findViewById(R.id.tip);

        vExtRootLayout = view.findViewById(R.id.extension_layout_work_mode);
        vExtItemLayout1 = view.findViewById(R.id.layout_ext_1_work_mode);
        vExtItemTitle1 = view.findViewById(R.id.desc_ext_1_work_mode);
        vExtItemValue1 = view.findViewById(R.id.value_ext_1_work_mode);
        vExtItemLayout2 = view.findViewById(R.id.layout_ext_2_work_mode);
        vExtItemTitle2 = view.findViewById(R.id.desc_ext_2_work_mode);
        vExtItemValue2 = view.findViewById(R.id.value_ext_2_work_mode);
    }
}
