/*
 * Binds the debug device selection screen's back control, title and RecyclerView from a root
 * inflated from LAYOUT_RES. The RecyclerView shows nothing until the caller gives it an adapter
 * and a layout manager.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

public class VhDebugDeviceSelect {
    public static int LAYOUT_RES = R.layout.debug_device_select;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public RecyclerView vRecycler;

    public VhDebugDeviceSelect(View rootView) {
        vBack = rootView.findViewById(R.id.back);
        vTitle = rootView.findViewById(R.id.title);
        vRecycler = rootView.findViewById(R.id.recycler);
    }
}
