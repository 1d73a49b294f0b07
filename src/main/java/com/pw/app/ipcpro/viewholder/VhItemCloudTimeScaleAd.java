/*
 * Holds the outer frame and the text view of one item, found by id once in the constructor so
 * later binds need no further lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemCloudTimeScaleAd extends BaseViewHolder {
    public FrameLayout vLayout;
    public TextView vText;

    public VhItemCloudTimeScaleAd(View view) {
        super(view);
        vLayout = view.findViewById(R.id.vLayout);
        vText = view.findViewById(R.id.vText);
    }
}
