/*
 * Holds a single text view, vTotalAlarmCount, looked up once from the item view when the holder is
 * constructed.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemCloudExtra extends BaseViewHolder {

    public TextView vTotalAlarmCount;

    public VhItemCloudExtra(View view) {
        super(view);
        vTotalAlarmCount = view.findViewById(R.id.vTotalAlarmCount);
    }
}
