/*
 * Shows a list of strings, one per row of layout c1, with each string set as the text of view fm.
 */
package com.pw.app.ipcpro.component.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

import java.util.List;

public class AdapterName extends BaseQuickAdapter<String, BaseViewHolder> {

    public AdapterName(List<String> data) {
        super(R.layout.c1, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.fm, item);
    }

}
