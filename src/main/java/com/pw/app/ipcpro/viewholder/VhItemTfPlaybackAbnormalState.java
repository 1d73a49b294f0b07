/*
 * Caches a LinearLayout and three TextViews from one row view, each resolved by id in the
 * constructor so binding code can set their text and visibility.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemTfPlaybackAbnormalState extends BaseViewHolder {


    public LinearLayout vTfPlaybackAbnormalStateLayout;
    public TextView      vTfPlaybackAbnormalStateText;
    public TextView             vTfPlaybackAbnormalStateSubText;
    public TextView vTfPlaybackAbnormalStateSubscribe;

    public VhItemTfPlaybackAbnormalState(View v) {
        super(v);

        vTfPlaybackAbnormalStateLayout = v.findViewById(R.id.vTfPlaybackAbnormalStateLayout);
        // The three text fields are typed as the plain TextView, so the layout may use TextView or
        // any subclass, such as AppCompatTextView, for each of them.
        vTfPlaybackAbnormalStateText = v.findViewById(R.id.vTfPlaybackAbnormalStateText);
        vTfPlaybackAbnormalStateSubText = v.findViewById(R.id.vTfPlaybackAbnormalStateSubText);
        vTfPlaybackAbnormalStateSubscribe = v.findViewById(R.id.vTfPlaybackAbnormalStateSubscribe);


    }
}
