/*
 * Caches a ViewPager2 and a PageIndicatorView from one row. Nothing here connects the two, so any
 * link between page changes and the indicator is made by bind code.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.rd.PageIndicatorView;

public class VhItemDeviceListFooterBanner extends BaseViewHolder {

    public ViewPager2 vViewPager;
    public PageIndicatorView vIndicatorView;

    public VhItemDeviceListFooterBanner(View itemView) {
        super(itemView);
        vViewPager = itemView.findViewById(R.id.view_pager);
        vIndicatorView = itemView.findViewById(R.id.indicator_view);
    }
}
