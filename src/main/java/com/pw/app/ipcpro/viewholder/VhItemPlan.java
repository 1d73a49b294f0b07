/*
 * Caches five child views of a list row: two LinearLayouts, two text views and an icon image, each
 * resolved by id once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemPlan extends BaseViewHolder {


    public LinearLayout vPlan;
    public AppCompatTextView vPlanName;
    public AppCompatTextView vPlanTime;
    public LinearLayout vDelPlan;
    public AppCompatImageView vIcon;

    public VhItemPlan(View v) {
        super(v);


        vPlan = v.findViewById(R.id.vPlan);
        vPlanName = v.findViewById(R.id.vPlanName);
        vPlanTime = v.findViewById(R.id.vPlanTime);
        // vDelPlan is typed as a LinearLayout, not an image, so R.id.vDelPlan has to be a
        // LinearLayout or a subclass, or construction throws ClassCastException.
        vDelPlan = v.findViewById(R.id.vDelPlan);
        vIcon = v.findViewById(R.id.vIcon);
    }
}
