/*
 * Abstract multi-type adapter base that starts with no data list and leaves row binding to
 * subclasses, which receive each item with its view holder.
 */
package com.pw.brvah.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class AdapterBaseMultiType <T extends MultiItemEntity ,K extends BaseViewHolder > extends BaseMultiItemQuickAdapter<T,K> {
    protected AdapterBaseMultiType() {
        // Passes null as the data list, so items are not given at construction.
        super(null);
    }

    /**
     * Subclasses bind each row.
     */
    @Override
    protected abstract void convert(K helper, T item);
}
