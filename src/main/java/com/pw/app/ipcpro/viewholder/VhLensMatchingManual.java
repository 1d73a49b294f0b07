/*
 * Holds the back control, progress bar and percent text of the manual lens-matching layout. Its
 * fields and ids are the same as those of VhLensMatchingAuto, and only LAYOUT_RES differs.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhLensMatchingManual {

    public static int LAYOUT_RES = R.layout.lens_matching_manual;

    public LinearLayout vBack;
    public ProgressBar vProgressBar;
    public AppCompatTextView vPercent;

    public VhLensMatchingManual(View view) {
        vBack = view.findViewById(R.id.back);
        vProgressBar = view.findViewById(R.id.progress_bar);
        vPercent = view.findViewById(R.id.k_gun_branch_manage_device_permission);
    }
}
