/*
 * Matches VhItemLampOn id for id and type for type, so both holders fit the same layout. The
 * constructor finds each of the four views once and leaves a field null if its id is absent.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemLampOnDark extends BaseViewHolder {

    public LinearLayout vAll;
    public LinearLayout vExtra;
    public AppCompatTextView vBright;
    public SeekBar vSeekBar;

    public VhItemLampOnDark(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vExtra = view.findViewById(R.id.ve);
        vBright = view.findViewById(R.id.R8);
        vSeekBar = view.findViewById(R.id.zr);
    }
}
