/*
 * Looks up a LinearLayout and a text view by id in the given root view once, at construction, and
 * exposes them as public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhEmptyAlarmNoCloudNoTf {
    public static int LAYOUT_RES = R.layout.vhEmptyAlarmNoCloudNoTf;
    public LinearLayout vNoTfCardLayout;
    public AppCompatTextView tvTry;
    public VhEmptyAlarmNoCloudNoTf(View root) {
        vNoTfCardLayout = root.findViewById(R.id.vNoTfCardLayout);
        tvTry = root.findViewById(R.id.tvTry);
    }
}
