/*
 * Caches the views of the vh_bind_device_wire_search layout, including a PwScanView from the app's
 * widget package and a RecyclerView. Each is resolved by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.scan.PwScanView;

public class VhBindDeviceWireSearch {
    public static int LAYOUT_RES = R.layout.vh_bind_device_wire_search;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public PwScanView vScan;
    public AppCompatTextView vState;
    public LinearLayout vShowCount;
    public AppCompatTextView vCount;
    /**
     * Bound without an adapter or layout manager, so it lists nothing until both are set on it.
     */
    public RecyclerView vRecyclerView;
    public AppCompatTextView vSearchAgain;

    /**
     * Lookups are independent and run against rootView's subtree; a missing id gives a null field.
     */
    public VhBindDeviceWireSearch(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vTitle = rootView.findViewById(R.id.vTitle);
        vScan = rootView.findViewById(R.id.vScan);
        vState = rootView.findViewById(R.id.vState);
        vShowCount = rootView.findViewById(R.id.vShowCount);
        vCount = rootView.findViewById(R.id.vCount);
        vRecyclerView = rootView.findViewById(R.id.vRecyclerView);
        vSearchAgain = rootView.findViewById(R.id.vSearchAgain);
    }
}
