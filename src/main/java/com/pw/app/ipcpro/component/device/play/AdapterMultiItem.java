/*
 * String list adapter that highlights one row. The row at mSelectPosition gets the theme colour
 * R.attr.f, and all others get #333333. The default of -1 matches no row.
 */
package com.pw.app.ipcpro.component.device.play;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

import resources.ResourceHelper;

public class AdapterMultiItem extends BaseQuickAdapter<String, BaseViewHolder> {

    private int mSelectPosition = -1;

    public AdapterMultiItem() {
        super(R.layout.a1);
    }

    public AdapterMultiItem(int selectPosition) {
        this();
        setSelectPosition(selectPosition);
    }

    /**
     * Only stores the position. Rows already bound keep their colours until they are bound again.
     */
    public void setSelectPosition(int position) {
        this.mSelectPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // Highlighting compares the holder's current adapter position against mSelectPosition.
        final int position = holder.getBindingAdapterPosition();
        if (mSelectPosition == position) {
            holder.setTextColor(R.id.R2, ResourceHelper.getThemeAttributeValue(mContext, R.attr.f));
        } else {
            holder.setTextColor(R.id.R2, Color.parseColor("#333333"));
        }

        holder.setText(R.id.R2, item);
    }
}
