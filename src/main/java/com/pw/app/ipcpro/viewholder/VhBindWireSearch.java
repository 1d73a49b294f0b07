/*
 * Stores ten views of a screen in public fields, each looked up once by id from the constructor's
 * root. They include a PwScanView, a RecyclerView, and several text views and containers.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.scan.PwScanView;

public class VhBindWireSearch {
    public static int LAYOUT_RES = R.layout.vh_bind_wire_search;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    /**
     * PwScanView comes from this app's widget.scan package. The view under vScan must be that
     * class for the constructor's cast to succeed.
     */
    public PwScanView vScan;
    public AppCompatTextView vState;
    public LinearLayout vShowCount;
    public AppCompatTextView vCount;
    /**
     * Shows no items until an adapter and a layout manager are attached.
     */
    public RecyclerView vRecyclerView;
    public LinearLayout vLayoutButton;
    public AppCompatTextView vTryOther;
    public AppCompatTextView vSearchAgain;

    /**
     * Missing ids give null fields, and no lookup here is checked.
     */
    public VhBindWireSearch(View view) {
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        vScan = view.findViewById(R.id.vScan);
        vState = view.findViewById(R.id.vState);
        vShowCount = view.findViewById(R.id.vShowCount);
        vCount = view.findViewById(R.id.vCount);
        vRecyclerView = view.findViewById(R.id.vRecyclerView);
        vLayoutButton = view.findViewById(R.id.vLayoutButton);
        vTryOther = view.findViewById(R.id.vTryOther);
        vSearchAgain = view.findViewById(R.id.vSearchAgain);
    }
}
