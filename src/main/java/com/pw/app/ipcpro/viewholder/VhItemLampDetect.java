/*
 * Caches four views of a row: a container, an extra section, a time label and a seek bar. Each is
 * found once by id after BaseViewHolder takes the row, and the seek bar's range and listener are
 * left to the binding code.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemLampDetect extends BaseViewHolder {

    public LinearLayout vAll;
    public LinearLayout vExtra;
    public AppCompatTextView vSeekTime;
    public SeekBar vSeekBar;

    public VhItemLampDetect(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vExtra = view.findViewById(R.id.ve);
        vSeekTime = view.findViewById(R.id.Br);
        vSeekBar = view.findViewById(R.id.zr);
    }
}
