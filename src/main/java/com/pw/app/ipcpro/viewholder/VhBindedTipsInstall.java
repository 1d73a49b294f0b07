/*
 * Gathers the views of an install tips layout: a header with back, title, step and skip, seven
 * numbered rows, and a next button. Rows one to six each pair an image with a text and a dash
 * view, and row two carries two texts. Row seven has two images and two texts and no dash. The
 * constructor fills every field by id in the same order as the declarations.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindedTipsInstall {
    public static int LAYOUT_RES = R.layout.layout_binded_tips_install;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public AppCompatTextView vStep;
    public AppCompatTextView tvSkip;
    public AppCompatImageView vImage1;
    public AppCompatTextView vText1;
    /**
     * The dash views are kept as plain View, so a widget of any type with these ids can be
     * assigned without a cast failure.
     */
    public View vDash1;
    public AppCompatImageView vImage2;
    public AppCompatTextView vText2_1;
    public AppCompatTextView vText2_2;
    public View vDash2;
    public AppCompatImageView vImage3;
    public AppCompatTextView vText3;
    public View vDash3;
    public AppCompatImageView vImage4;
    public AppCompatTextView vText4;
    public View vDash4;
    public AppCompatImageView vImage5;
    public AppCompatTextView vText5;
    public View vDash5;
    public AppCompatImageView vImage6;
    public AppCompatTextView vText6;
    public View vDash6;
    public AppCompatImageView vImage7_1;
    public AppCompatImageView vImage7_2;
    public AppCompatTextView vText7_1;
    public AppCompatTextView vText7_2;
    public AppCompatTextView tvNext;

    /**
     * An id missing from the given view's subtree leaves the matching field null, so code that
     * touches a row must allow for that if the layout changes.
     */
    public VhBindedTipsInstall(View view) {
        vBack = view.findViewById(R.id.back);
        vTitle = view.findViewById(R.id.title);
        vStep = view.findViewById(R.id.step);
        tvSkip = view.findViewById(R.id.tv_skip);
        vImage1 = view.findViewById(R.id.image1);
        vText1 = view.findViewById(R.id.text1);
        vDash1 = view.findViewById(R.id.dash1);
        vImage2 = view.findViewById(R.id.image2);
        vText2_1 = view.findViewById(R.id.text2_1);
        vText2_2 = view.findViewById(R.id.text2_2);
        vDash2 = view.findViewById(R.id.dash2);
        vImage3 = view.findViewById(R.id.image3);
        vText3 = view.findViewById(R.id.text3);
        vDash3 = view.findViewById(R.id.dash3);
        vImage4 = view.findViewById(R.id.image4);
        vText4 = view.findViewById(R.id.text4);
        vDash4 = view.findViewById(R.id.dash4);
        vImage5 = view.findViewById(R.id.image5);
        vText5 = view.findViewById(R.id.text5);
        vDash5 = view.findViewById(R.id.dash5);
        vImage6 = view.findViewById(R.id.image6);
        vText6 = view.findViewById(R.id.text6);
        vDash6 = view.findViewById(R.id.dash6);
        vImage7_1 = view.findViewById(R.id.image7_1);
        vImage7_2 = view.findViewById(R.id.image7_2);
        vText7_1 = view.findViewById(R.id.text7_1);
        vText7_2 = view.findViewById(R.id.text7_2);
        tvNext = view.findViewById(R.id.tv_next);
    }
}
