/*
 * Holds a linear root layout and its text view for one item, each looked up by id from the item
 * view once, when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemCloudTimeScalePlan extends BaseViewHolder {
    public LinearLayout vLayout;
    public AppCompatTextView vText;

    public VhItemCloudTimeScalePlan(View view) {
        super(view);
        vLayout = view.findViewById(R.id.vLayout);
        vText = view.findViewById(R.id.vText);
    }
}
