/*
 * Row holder for an item with an icon, title, content text and arrow, plus a guide area holding
 * two images and a cover frame, all found once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppNightNewWithImage extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatImageView vArrow;
    public LinearLayout vFlImageNightGuide;
    /**
     * Declared on one line but bound separately from two ids, vColorfulGuide and vBWGuide.
     */
    public AppCompatImageView vColorfulGuide, vBWGuide;
    /**
     * Uses the same id name as the cover in VhItemAppSettingAdvanceAiCapSetting; each holder
     * searches only its own row, so they do not clash.
     */
    public FrameLayout flCover;

    public VhItemAppNightNewWithImage(View itemView) {
        super(itemView);
        vAll = itemView.findViewById(R.id.vAll);
        vIcon = itemView.findViewById(R.id.vIcon);
        vTitle = itemView.findViewById(R.id.vTitle);
        vContent = itemView.findViewById(R.id.vContent);
        vArrow = itemView.findViewById(R.id.vArrow);
        vFlImageNightGuide = itemView.findViewById(R.id.vFlImageNightGuide);
        vColorfulGuide = itemView.findViewById(R.id.vColorfulGuide);
        vBWGuide = itemView.findViewById(R.id.vBWGuide);
        flCover = itemView.findViewById(R.id.flCover);
    }
}
