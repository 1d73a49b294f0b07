/*
 * Abstract base for BaseQuickAdapter lists in which one layout resource inflates every row and a
 * subclass fills each row in convert.
 */
package com.pw.brvah.adapter;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Adapter whose rows all use one layout.
 */
public abstract class AdapterBaseSingleType<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected AdapterBaseSingleType(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * data is handed straight to BaseQuickAdapter as the starting list. The one-argument
     * constructor passes no list.
     */
    protected AdapterBaseSingleType(@LayoutRes int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Subclasses bind each row.
     */
    @Override
    protected abstract void convert(K helper, T item);
}
