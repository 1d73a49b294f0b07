/*
 * Caches the back control, the bind type text, the next button and tv2 of the add device layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindAddDevice {

    public static int LAYOUT_RES = R.layout.vh_bind_add_device;

    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    /**
     * Typed as plain TextView, unlike the other texts here, so any TextView subclass under tv2
     * fits the assignment.
     */
    public TextView tv2;

    public AppCompatTextView vNext;

    public VhBindAddDevice(@NonNull View root) {
        vBack = root.findViewById(R.id.vBack);
        vBindType = root.findViewById(R.id.vBindType);
        tv2 = root.findViewById(R.id.tv2);
        vNext = root.findViewById(R.id.vNext);
    }
}
