/*
 * Holds six views of one screen in public fields for other code to update, each looked up by id
 * from the root handed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindStartBind4gIpc {
    public static int LAYOUT_RES = R.layout.vh_bind_start_bind_4g_ipc;

    public LinearLayout vBack;
    public AppCompatImageView vDeviceType;
    public ProgressBar vProgressBar;
    public LinearLayout vShowCount;
    public AppCompatTextView vCount;
    public AppCompatTextView vPrompt;

    /**
     * Lookups run once. Ids missing from the root's tree leave null fields, and a view of the
     * wrong class under an id throws ClassCastException.
     */
    public VhBindStartBind4gIpc(View view) {
        vBack = view.findViewById(R.id.vBack);
        vDeviceType = view.findViewById(R.id.vDeviceType);
        vProgressBar = view.findViewById(R.id.vProgressBar);
        vShowCount = view.findViewById(R.id.vShowCount);
        vCount = view.findViewById(R.id.vCount);
        vPrompt = view.findViewById(R.id.vPrompt);
    }
}
