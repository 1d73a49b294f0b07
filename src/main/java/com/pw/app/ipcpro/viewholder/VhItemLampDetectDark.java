/*
 * Uses exactly the same ids and view types as VhItemLampDetect, so either holder fits the same
 * layout. Each field is found once by id in the constructor and is null if its id is absent.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemLampDetectDark extends BaseViewHolder {

    public LinearLayout vAll;
    public LinearLayout vExtra;
    public AppCompatTextView vSeekTime;
    public SeekBar vSeekBar;

    public VhItemLampDetectDark(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vExtra = view.findViewById(R.id.ve);
        vSeekTime = view.findViewById(R.id.Br);
        vSeekBar = view.findViewById(R.id.zr);
    }
}
