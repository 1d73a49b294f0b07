/*
 * Looks up seven views by id once, in the constructor, from a root that should be inflated from
 * LAYOUT_RES: three LinearLayouts and four text views. The holder only caches references; text,
 * listeners and visibility are left to the code that owns it.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhGroupGuide {
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public LinearLayout vScrollContainer;
    public AppCompatTextView vCreateGroupTips;
    public AppCompatTextView vFeedback;
    public LinearLayout vLayoutNext;
    public AppCompatTextView vNext;
    public static int LAYOUT_RES = R.layout.vhGroupGuide;
    public VhGroupGuide(View root) {
        vBack = root.findViewById(R.id.vBack);
        vTitle = root.findViewById(R.id.vTitle);
        vScrollContainer = root.findViewById(R.id.vScrollContainer);
        vCreateGroupTips = root.findViewById(R.id.vCreateGroupTips);
        vFeedback = root.findViewById(R.id.vFeedback);
        vLayoutNext = root.findViewById(R.id.vLayoutNext);
        vNext = root.findViewById(R.id.vNext);
    }
}
