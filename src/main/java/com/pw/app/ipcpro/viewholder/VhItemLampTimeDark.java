/*
 * Uses the same four ids and view types as VhItemLampTime, each looked up once on the given row in
 * the constructor. A missing id leaves its field null without any error here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemLampTimeDark extends BaseViewHolder {

    public LinearLayout vAll;
    public LinearLayout vExtra;
    public AppCompatTextView vStartTime;
    public AppCompatTextView vEndTime;

    public VhItemLampTimeDark(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vExtra = view.findViewById(R.id.ve);
        vStartTime = view.findViewById(R.id.Ot);
        vEndTime = view.findViewById(R.id.de);
    }
}
