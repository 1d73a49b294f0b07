/*
 * Resolves the views of a settings block with a title, a hint and two subtitle-and-switch pairs,
 * plus a split frame, a container for the second pair and a cover frame. There is no root field;
 * the whole item stays reachable through the base holder's itemView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingTitleHintSelectionBox extends BaseViewHolder {
    public AppCompatTextView vTitle;
    public AppCompatTextView vHint;
    public AppCompatTextView vSubTitle1;
    public SwitchNoWatch vSwitch1;
    public FrameLayout flSplit;
    public LinearLayout vSecond;
    public AppCompatTextView vSubTitle2;
    public SwitchNoWatch vSwitch2;
    public FrameLayout flCover;


    public VhItemAppSettingTitleHintSelectionBox(View view) {
        super(view);
        vTitle = view.findViewById(R.id.vTitle);
        vHint = view.findViewById(R.id.vHint);
        vSubTitle1 = view.findViewById(R.id.vSubTitle1);
        vSwitch1 = view.findViewById(R.id.vSwitch1);
        flSplit = view.findViewById(R.id.flSplit);
        // The second pair's views are fetched separately from their container, so each can be used
        // without walking down from it.
        vSecond = view.findViewById(R.id.vSecond);
        vSubTitle2 = view.findViewById(R.id.vSubTitle2);
        vSwitch2 = view.findViewById(R.id.vSwitch2);
        flCover = view.findViewById(R.id.flCover);

    }
}
