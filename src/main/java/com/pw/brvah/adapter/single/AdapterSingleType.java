/*
 * Generic single-type adapter whose binding step does nothing and whose view holder creation only
 * delegates to the superclass.
 */
package com.pw.brvah.adapter.single;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AdapterSingleType <T ,K extends BaseViewHolder > extends BaseQuickAdapter<T, K> {
    protected AdapterSingleType() {
        // Passes 0 as the layout resource id to the superclass.
        super(0);
    }

    @Override
    protected void convert(K helper, T item) {

    }


    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Adds no behaviour and only returns the superclass holder.
        return super.onCreateDefViewHolder(parent, viewType);
    }
}
