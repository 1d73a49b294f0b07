/*
 * Gives a holder built on BaseSortViewHolder references to its container, function icon, function
 * name and drag icon. Each one is resolved once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import dragsort.BaseSortViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhItemFuncSort extends BaseSortViewHolder {
    //拖拽组
    public LinearLayout llAll;
    public AppCompatImageView vFuncIcon;
    public AppCompatTextView  vFuncName;
    public AppCompatImageView vDragIcon;

    public VhItemFuncSort(View itemView) {
        super(itemView);
        llAll = itemView.findViewById(R.id.ll_all);
        vFuncIcon = itemView.findViewById(R.id.func_icon);
        vFuncName = itemView.findViewById(R.id.func_name);
        // vDragIcon is only looked up here; nothing in this class attaches a touch or drag handler
        // to it.
        vDragIcon = itemView.findViewById(R.id.drag_icon);
    }
}
