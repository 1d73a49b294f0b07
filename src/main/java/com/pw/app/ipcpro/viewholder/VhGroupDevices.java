/*
 * Resolves ten views by id from the root passed in, among them a RecyclerView whose adapter and
 * layout manager are not set here. Callers must attach those before the list can show items, and
 * must fill the text fields and image views themselves.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

public class VhGroupDevices {
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public AppCompatImageView vDisband;
    public LinearLayout vGroupName;
    public AppCompatTextView vName;
    public AppCompatImageView vCountryDelete;
    public RecyclerView vDeviceList;
    public AppCompatTextView vCount;
    public AppCompatTextView vTips;
    public AppCompatTextView vOk;
    public static int LAYOUT_RES = R.layout.vhGroupDevices;
    /**
     * A missing id leaves its field null rather than throwing, so errors surface later when the
     * field is used.
     */
    public VhGroupDevices(View root) {
        vBack = root.findViewById(R.id.vBack);
        vTitle = root.findViewById(R.id.vTitle);
        vDisband = root.findViewById(R.id.vDisband);
        vGroupName = root.findViewById(R.id.vGroupName);
        vName = root.findViewById(R.id.vName);
        vCountryDelete = root.findViewById(R.id.vCountryDelete);
        vDeviceList = root.findViewById(R.id.vDeviceList);
        vCount = root.findViewById(R.id.vCount);
        vTips = root.findViewById(R.id.vTips);
        vOk = root.findViewById(R.id.vOk);
    }
}
