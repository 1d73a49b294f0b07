/*
 * Binds each work mode model to one list row. The icon shows whether the item is selected, and
 * modeType picks the title and tip strings from resources. Only mode 4 can show an extra panel
 * with sleep and record durations. While that panel is visible, its two sub-items pass their
 * clicks to the adapter's item-child click listener along with the row position, so one listener
 * set on the adapter handles both.
 */
package com.pw.app.ipcpro.component.device.setting.workMode;

import android.annotation.SuppressLint;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.device.ModelWorkModeSetting;
import com.pw.app.ipcpro.viewholder.VhItemWorkModeSetting;

import java.util.List;

import resources.ResourceHelper;

/**
 * 工作模式设置页面，工作模式列表的列表适配类
 */
public class AdapterWorkModeSetting extends BaseQuickAdapter<ModelWorkModeSetting, VhItemWorkModeSetting> {

    /**
     * The caller supplies the row layout, and it must inflate a view that VhItemWorkModeSetting
     * can bind.
     */
    public AdapterWorkModeSetting(int layoutResId, List<ModelWorkModeSetting> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(VhItemWorkModeSetting viewHolder, ModelWorkModeSetting item) {
        viewHolder.vIcon.setImageResource(item.isSelect ? R.drawable.b3 : R.drawable.c3);
        // In mode 4 an unselected row is clickable as a whole. Once the row is selected, only its
        // title bar is clickable and the extra panel opens.
        if (item.modeType == 4) {
            viewHolder.vRootLayout.setClickable(!item.isSelect);
            viewHolder.vTitleLayout.setClickable(item.isSelect);
            viewHolder.vExtRootLayout.setVisibility(item.isSelect ? View.VISIBLE : View.GONE);

            viewHolder.vTitle.setText(ResourceHelper.getString2(mContext, R.string.Z2));
            viewHolder.vTip.setText(ResourceHelper.getString2(mContext, R.string.a3));
            viewHolder.vExtItemTitle1.setText(ResourceHelper.getString2(mContext, R.string.uc));
            // Durations are shown as the raw number with an "s" suffix, so a sleepDuration of 30
            // shows as "30s". This concatenation is why SetTextI18n is suppressed.
            viewHolder.vExtItemValue1.setText(item.sleepDuration + "s");
            viewHolder.vExtItemTitle2.setText(ResourceHelper.getString2(mContext, R.string.va));
            viewHolder.vExtItemValue2.setText(item.recordDuration + "s");
        }
        else {
            // Every other mode resets both clickable states and hides the panel. This matters
            // because a recycled holder may still carry state from a mode 4 row.
            viewHolder.vRootLayout.setClickable(true);
            viewHolder.vTitleLayout.setClickable(false);
            viewHolder.vExtRootLayout.setVisibility(View.GONE);

            if (item.modeType == 3) {
                viewHolder.vTitle.setText(ResourceHelper.getString2(mContext, R.string.m9));
                viewHolder.vTip.setText(ResourceHelper.getString2(mContext, R.string.n9));
            }
            else if (item.modeType == 2) {
                viewHolder.vTitle.setText(ResourceHelper.getString2(mContext, R.string.W9));
                viewHolder.vTip.setText(ResourceHelper.getString2(mContext, R.string.X9));
            }
            else if (item.modeType == 1) {
                viewHolder.vTitle.setText(ResourceHelper.getString2(mContext, R.string.ye));
                viewHolder.vTip.setText(ResourceHelper.getString2(mContext, R.string.ze));
            }
        }

        // Listeners are attached only when the visibility set above left the panel shown.
        if (viewHolder.vExtRootLayout.getVisibility() == View.VISIBLE) {
            viewHolder.vExtItemLayout1.setOnClickListener((v) -> {
                OnItemChildClickListener listener = getOnItemChildClickListener();
                if (listener != null) {
                    // The row position is read when the click happens, not when the row is bound,
                    // so it follows any later change in layout.
                    listener.onItemChildClick(AdapterWorkModeSetting.this, v, viewHolder.getLayoutPosition());
                }
            });
            viewHolder.vExtItemLayout2.setOnClickListener((v) -> {
                OnItemChildClickListener listener = getOnItemChildClickListener();
                if (listener != null) {
                    listener.onItemChildClick(AdapterWorkModeSetting.this, v, viewHolder.getLayoutPosition());
                }
            });
        }
    }
}
