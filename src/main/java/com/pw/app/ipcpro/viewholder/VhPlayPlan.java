/*
 * Binds a FrameLayout for the 360 scene and a RecyclerView for plan points, both found once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

public class VhPlayPlan {
    public static int LAYOUT_RES = R.layout.layoutPlayPlan;

    public FrameLayout vScene360;
    /**
     * Only fetched here; no adapter or layout manager is set, so it shows nothing until they are.
     */
    public RecyclerView vPlanPoint;

    public VhPlayPlan(View view) {
        vScene360 = view.findViewById(R.id.scene360);
        vPlanPoint = view.findViewById(R.id.planPoint);
    }
}
