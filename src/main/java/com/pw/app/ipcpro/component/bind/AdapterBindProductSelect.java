/*
 * Adapter that fills each product row from a BindProduct: the view holder is made from
 * item_bind_product, and convert puts the item's icon resource and name into it on every bind.
 */
package com.pw.app.ipcpro.component.bind;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.bean.bind.BindProduct;
import com.pw.app.ipcpro.viewholder.VhItemBindProduct;

import java.util.List;

/**
 * The product tiles of the brand/product picker: icon and name.
 */
public class AdapterBindProductSelect extends BaseQuickAdapter<BindProduct, VhItemBindProduct> {

    public AdapterBindProductSelect(List<BindProduct> data) {
        super(data);
    }

    @Override
    protected VhItemBindProduct onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params and the list adds it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bind_product, parent, false);
        return new VhItemBindProduct(view);
    }

    @Override
    protected void convert(VhItemBindProduct viewHolder, BindProduct item) {
        viewHolder.vIcon.setImageResource(item.getIconResId());
        viewHolder.vName.setText(item.getProductName());
    }
}
