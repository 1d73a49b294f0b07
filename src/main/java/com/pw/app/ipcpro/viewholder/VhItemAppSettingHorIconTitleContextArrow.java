/*
 * Caches the container, icon, title, content text and arrow of a horizontal row, plus two frames.
 * One frame is named for the content and the other is a cover. All are resolved once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingHorIconTitleContextArrow extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon, vArrow;
    public AppCompatTextView vTitle, vContent;
    /**
     * Both frames share one declaration but are separate fields, so each can be shown or hidden on
     * its own.
     */
    public FrameLayout vContentParent, flCover;
    
    public VhItemAppSettingHorIconTitleContextArrow(View view) {
        // The base holder keeps this view as the item view, and the lookups below run on that same
        // view.
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vTitle = view.findViewById(R.id.vTitle);
        vContentParent = view.findViewById(R.id.vContentParent);
        vContent = view.findViewById(R.id.vContent);
        vArrow = view.findViewById(R.id.vArrow);
        flCover = view.findViewById(R.id.flCover);
    }
}
