/*
 * Binds the ViewPager2 and its CircleIndicator3 from view_realplay_group. VhViewRealPlayGroupPager
 * reads the same layout and ids, so either class can wrap the same inflated view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.pw.app.ipcpro.R;

import me.relex.circleindicator.CircleIndicator3;

public class VhViewRealPlayGroup {

    public static int LAYOUT_RES = R.layout.view_realplay_group;

    public ViewPager2 vViewPager;
    public CircleIndicator3 vIndicator;

    public VhViewRealPlayGroup(View vRoot) {
        vViewPager = vRoot.findViewById(R.id.vViewPager2);
        vIndicator = vRoot.findViewById(R.id.vIndicator);
    }
}
