package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.pw.app.ipcpro.R;

/**
 * Looks up every view once, at construction. The fields are never refreshed, so a re-inflated
 * layout needs a new holder.
 */
public class VhBindedTipsCloud {
    public static int LAYOUT_RES = R.layout.layout_binded_tips_cloud;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public AppCompatTextView vStep;
    /**
     * The skip view is tvSkip with id tv_skip here, while the Free and New variants use vSkip with
     * id skip.
     */
    public AppCompatTextView tvSkip;
    public NestedScrollView vScroll;
    public ConstraintLayout vScrollContent;
    public AppCompatImageView vBgImage1;
    public AppCompatTextView vText1;
    public AppCompatTextView vText2;
    public LinearLayoutCompat vLayout1;
    public AppCompatImageView vBgImage2;
    public AppCompatImageView vBgImage3;
    public AppCompatTextView vText3;
    public LinearLayoutCompat vLayout2;
    public LinearLayoutCompat vBottom;
    public AppCompatTextView vComplete;
    public AppCompatTextView vTrial;

    /**
     * Each cast must match the element type in layout_binded_tips_cloud, or construction throws
     * ClassCastException. An absent id gives null, because casting null does not fail.
     */
    public VhBindedTipsCloud(View view) {
        vBack = (LinearLayout) view.findViewById(R.id.back);
        vTitle = (AppCompatTextView) view.findViewById(R.id.title);
        vStep = (AppCompatTextView) view.findViewById(R.id.step);
        tvSkip = (AppCompatTextView) view.findViewById(R.id.tv_skip);
        vScroll = (NestedScrollView) view.findViewById(R.id.scroll);
        vScrollContent = (ConstraintLayout) view.findViewById(R.id.scroll_content);
        vBgImage1 = (AppCompatImageView) view.findViewById(R.id.bg_image1);
        vText1 = (AppCompatTextView) view.findViewById(R.id.text1);
        vText2 = (AppCompatTextView) view.findViewById(R.id.text2);
        vLayout1 = (LinearLayoutCompat) view.findViewById(R.id.layout1);
        vBgImage2 = (AppCompatImageView) view.findViewById(R.id.bg_image2);
        vBgImage3 = (AppCompatImageView) view.findViewById(R.id.bg_image3);
        vText3 = (AppCompatTextView) view.findViewById(R.id.text3);
        vLayout2 = (LinearLayoutCompat) view.findViewById(R.id.layout2);
        vBottom = (LinearLayoutCompat) view.findViewById(R.id.bottom);
        vComplete = (AppCompatTextView) view.findViewById(R.id.complete);
        vTrial = (AppCompatTextView) view.findViewById(R.id.trial);

    }
}
