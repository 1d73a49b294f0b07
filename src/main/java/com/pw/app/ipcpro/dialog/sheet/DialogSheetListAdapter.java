/*
 * BaseQuickAdapter that binds each ListItem to the R.id.title TextView of the row layout. The two
 * colours are set through chained setters and read in convert for every row bound.
 */
package com.pw.app.ipcpro.dialog.sheet;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

import java.util.List;

import app.dialog.ListItem;

/**
 * The choices of a bottom sheet list: each row shows its label, a ticked one in the checked
 * colour (a colour of 0 keeps the layout's colour).
 */
public class DialogSheetListAdapter extends BaseQuickAdapter<ListItem, BaseViewHolder> {
    private int uncheckedTextColor;
    private int checkedTextColor;

    public DialogSheetListAdapter(int layoutResId, List<ListItem> data) {
        super(layoutResId, data);
    }

    public DialogSheetListAdapter setUncheckedTextColor(int color) {
        this.uncheckedTextColor = color;
        return this;
    }

    public DialogSheetListAdapter setCheckedTextColor(int color) {
        this.checkedTextColor = color;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder holder, ListItem item) {
        TextView label = holder.getView(R.id.title);
        label.setText(item.label);
        int color = item.checked ? checkedTextColor : uncheckedTextColor;
        // Both fields start at 0, which stands for unset. With only setCheckedTextColor called,
        // for example, unticked rows skip setTextColor.
        if (color != 0) {
            label.setTextColor(color);
        }
    }
}
