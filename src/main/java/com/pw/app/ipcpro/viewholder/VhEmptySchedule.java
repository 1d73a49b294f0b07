/*
 * Caches two text views found by id in a root view built from LAYOUT_RES, assigned once in the
 * constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhEmptySchedule {
    public AppCompatTextView vText;
    public AppCompatTextView vAdd;
    public static int LAYOUT_RES = R.layout.vhEmptySchedule;
    public VhEmptySchedule(View root) {
        vText = root.findViewById(R.id.vText);
        vAdd = root.findViewById(R.id.vAdd);
    }
}
