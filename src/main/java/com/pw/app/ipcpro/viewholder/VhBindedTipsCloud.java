/*
 * Collects the views of a cloud tips layout: a header with back, title, step and skip, a scrolling
 * body of background images, texts and two linear groups, and a bottom bar with complete and trial
 * actions. The constructor resolves every field by id from the view it is given, so the fields are
 * ready as soon as the object exists and are not looked up again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.pw.app.ipcpro.R;

public class VhBindedTipsCloud {
    public static int LAYOUT_RES = R.layout.layout_binded_tips_cloud;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public AppCompatTextView vStep;
    public AppCompatTextView tvSkip;
    /**
     * The scroll view and its constraint content are stored separately, so both the scroller and
     * its inner layout can be reached directly.
     */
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
     * findViewById is generic, so an id that names a different widget type fails with
     * ClassCastException here rather than later.
     */
    public VhBindedTipsCloud(View view) {
        vBack = view.findViewById(R.id.back);
        vTitle = view.findViewById(R.id.title);
        vStep = view.findViewById(R.id.step);
        tvSkip = view.findViewById(R.id.tv_skip);
        vScroll = view.findViewById(R.id.scroll);
        vScrollContent = view.findViewById(R.id.scroll_content);
        vBgImage1 = view.findViewById(R.id.bg_image1);
        vText1 = view.findViewById(R.id.text1);
        vText2 = view.findViewById(R.id.text2);
        vLayout1 = view.findViewById(R.id.layout1);
        vBgImage2 = view.findViewById(R.id.bg_image2);
        vBgImage3 = view.findViewById(R.id.bg_image3);
        vText3 = view.findViewById(R.id.text3);
        vLayout2 = view.findViewById(R.id.layout2);
        vBottom = view.findViewById(R.id.bottom);
        vComplete = view.findViewById(R.id.complete);
        vTrial = view.findViewById(R.id.trial);

    }
}
