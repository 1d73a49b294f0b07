/*
 * Holds the pager and circle indicator of view_realplay_group, found once by id in the
 * constructor. Its layout and ids match VhViewRealPlayGroup field for field, and vViewPager reads
 * R.id.vViewPager2.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.pw.app.ipcpro.R;

import me.relex.circleindicator.CircleIndicator3;

public class VhViewRealPlayGroupPager {

    public static int LAYOUT_RES = R.layout.view_realplay_group;

    public ViewPager2 vViewPager;
    public CircleIndicator3 vIndicator;

    public VhViewRealPlayGroupPager(View vRoot) {
        vViewPager = vRoot.findViewById(R.id.vViewPager2);
        vIndicator = vRoot.findViewById(R.id.vIndicator);
    }
}
