/*
 * Caches a row's container, extra section, brightness label and seek bar, each found once by id
 * after BaseViewHolder takes the row. It shares E4, ve and zr with VhItemLampDetect and differs
 * only in reading R8 for the label.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemLampOn extends BaseViewHolder {

    public LinearLayout vAll;
    public LinearLayout vExtra;
    public AppCompatTextView vBright;
    public SeekBar vSeekBar;

    public VhItemLampOn(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vExtra = view.findViewById(R.id.ve);
        vBright = view.findViewById(R.id.R8);
        vSeekBar = view.findViewById(R.id.zr);
    }
}
