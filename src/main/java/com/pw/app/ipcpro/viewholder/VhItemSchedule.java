/*
 * Caches a LinearLayout root, two text views and two image views from a list row, each resolved by
 * id once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemSchedule extends BaseViewHolder {


    public LinearLayout       vAll;
    public AppCompatTextView  vTime;
    public AppCompatImageView vSetting;
    public AppCompatTextView  vRepeatType;
    public AppCompatImageView vDel;

    public VhItemSchedule(View v) {
        super(v);
        vAll = v.findViewById(R.id.vAll);
        vTime = v.findViewById(R.id.vTime);
        // vSetting and vDel are kept as references separate from vAll, so each image can get its
        // own listener or state apart from the whole row.
        vSetting = v.findViewById(R.id.vSetting);
        vRepeatType = v.findViewById(R.id.vRepeatType);
        vDel = v.findViewById(R.id.vDel);


    }
}
