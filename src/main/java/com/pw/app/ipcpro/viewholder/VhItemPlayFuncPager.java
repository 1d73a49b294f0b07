/*
 * Wraps a page view and caches its nested RecyclerView by id; the holder itself sets no adapter or
 * layout manager on that list.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemPlayFuncPager extends BaseViewHolder {


    public RecyclerView vRecycler;

    public VhItemPlayFuncPager(View v) {
        super(v);

        vRecycler = v.findViewById(R.id.vRecycler);


    }
}
