/*
 * Keeps one text view, looked up by id once in the constructor from a root inflated from
 * LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhEmptyAlarmNoCloud {
    public static int LAYOUT_RES = R.layout.vhEmptyAlarmNoCloud;
    public AppCompatTextView tvTry;
    public VhEmptyAlarmNoCloud(View root) {
        tvTry = root.findViewById(R.id.tvTry);
    }
}
