/*
 * Holds the views of the vh_bind_device_start_bind2 layout: a back control, a device image, a
 * progress bar and a count area with its text and prompt. Each is resolved by id from the root in
 * the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindDeviceStartBind2 {
    public static int LAYOUT_RES = R.layout.vh_bind_device_start_bind2;

    public LinearLayout vBack;
    public AppCompatImageView vDeviceType;

    public ProgressBar vProgressBar;

    public LinearLayout vShowCount;
    public AppCompatTextView vCount;
    public AppCompatTextView vPrompt;

    /**
     * Each lookup searches rootView's subtree and returns null when the id is absent, so a root
     * from another layout leaves these fields null.
     */
    public VhBindDeviceStartBind2(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vDeviceType = rootView.findViewById(R.id.vDeviceType);
        vProgressBar = rootView.findViewById(R.id.vProgressBar);
        vShowCount = rootView.findViewById(R.id.vShowCount);
        vCount = rootView.findViewById(R.id.vCount);
        vPrompt = rootView.findViewById(R.id.vPrompt);
    }
}
