/*
 * Resolves the header and bottom-bar views of a free cloud tips layout by id when constructed and
 * keeps them in public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pw.app.ipcpro.R;

public class VhBindedTipsCloudFree {
    public static int LAYOUT_RES = R.layout.layout_binded_tips_cloud_free;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public AppCompatTextView vStep;
    public AppCompatTextView vSkip;
    public LinearLayoutCompat vBottom;
    public AppCompatTextView vComplete;
    public AppCompatTextView vTrial;

    public VhBindedTipsCloudFree(View view) {
        vBack = view.findViewById(R.id.back);
        vTitle = view.findViewById(R.id.title);
        vStep = view.findViewById(R.id.step);
        // Unlike the battery and cloud holders, skip is looked up by the id skip rather than
        // tv_skip and is stored as vSkip.
        vSkip = view.findViewById(R.id.skip);
        vBottom = view.findViewById(R.id.bottom);
        vComplete = view.findViewById(R.id.complete);
        vTrial = view.findViewById(R.id.trial);
    }

}
