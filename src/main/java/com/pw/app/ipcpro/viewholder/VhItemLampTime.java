/*
 * Caches a row's container, extra section and two text views for a start and an end time, each
 * found once by id. E4 and ve are the same ids the other lamp holders read for their first two
 * fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemLampTime extends BaseViewHolder {

    public LinearLayout vAll;
    public LinearLayout vExtra;
    public AppCompatTextView vStartTime;
    public AppCompatTextView vEndTime;

    public VhItemLampTime(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vExtra = view.findViewById(R.id.ve);
        vStartTime = view.findViewById(R.id.Ot);
        vEndTime = view.findViewById(R.id.de);
    }
}
