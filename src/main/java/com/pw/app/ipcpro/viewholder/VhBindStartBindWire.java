/*
 * Holds six views of one screen, each found by id under the root passed in: a back area, an image,
 * a ProgressBar, a container and two text views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindStartBindWire {
    public static int LAYOUT_RES = R.layout.vh_bind_start_bind_wire;

    public LinearLayout vBack;
    public AppCompatImageView vDeviceType;
    public ProgressBar vProgressBar;
    public LinearLayout vShowCount;
    public AppCompatTextView vCount;
    public AppCompatTextView vPrompt;

    /**
     * The ids and field types match those of VhBindStartBind4gIpc, so either class can read a
     * layout that carries them. Missing ids leave fields null.
     */
    public VhBindStartBindWire(View view) {
        vBack = view.findViewById(R.id.vBack);
        vDeviceType = view.findViewById(R.id.vDeviceType);
        vProgressBar = view.findViewById(R.id.vProgressBar);
        vShowCount = view.findViewById(R.id.vShowCount);
        vCount = view.findViewById(R.id.vCount);
        vPrompt = view.findViewById(R.id.vPrompt);
    }
}
