/*
 * Keeps the pager and its indicator as fields, found by id at construction. The pager needs an
 * adapter, and the indicator needs its count and selection set, before this row shows content.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.rd.PageIndicatorView;

public class VhItemDeviceListHeaderBanner extends BaseViewHolder {

    public ViewPager2 vViewPager;
    public PageIndicatorView vIndicatorView;

    public VhItemDeviceListHeaderBanner(View itemView) {
        super(itemView);
        vViewPager = itemView.findViewById(R.id.view_pager);
        vIndicatorView = itemView.findViewById(R.id.indicator_view);
    }
}
