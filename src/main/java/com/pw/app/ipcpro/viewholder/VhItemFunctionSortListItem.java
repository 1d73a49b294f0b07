/*
 * Has the same fields and ids as VhItemFuncSort but extends BaseViewHolder instead of
 * BaseSortViewHolder. It caches the container, icon, name and drag icon at construction for the
 * adapter to bind.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemFunctionSortListItem extends BaseViewHolder {
    public LinearLayout llAll;
    public AppCompatImageView vFuncIcon;
    public AppCompatTextView  vFuncName;
    public AppCompatImageView  vDragIcon;

    public VhItemFunctionSortListItem(View itemView) {
        super(itemView);
        llAll = itemView.findViewById(R.id.ll_all);
        vFuncIcon = itemView.findViewById(R.id.func_icon);
        vFuncName = itemView.findViewById(R.id.func_name);
        vDragIcon = itemView.findViewById(R.id.drag_icon);
    }
}
