/*
 * Looks up the back, title, step, skip and next views of a battery tips layout once, in the
 * constructor, and exposes them as public fields for calling code to use.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindedTipsBattery {
    public static int LAYOUT_RES = R.layout.layout_binded_tips_battery;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public AppCompatTextView vStep;
    public AppCompatTextView tvSkip;
    public AppCompatTextView tvNext;

    /**
     * Each lookup searches only the given view's subtree, and an id absent there leaves its field
     * null.
     */
    public VhBindedTipsBattery(View view){
        vBack = view.findViewById(R.id.back);
        vTitle = view.findViewById(R.id.title);
        vStep = view.findViewById(R.id.step);
        tvSkip = view.findViewById(R.id.tv_skip);
        tvNext = view.findViewById(R.id.tv_next);
    }
}
