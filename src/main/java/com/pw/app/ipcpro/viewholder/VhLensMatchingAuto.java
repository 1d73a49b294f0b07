/*
 * Holds the back control, progress bar and percent text of the automatic lens-matching layout. The
 * percent text is bound to an id that other lens-matching holders also use. Each holder resolves
 * ids only within the view it is given, so these shared ids never collide.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhLensMatchingAuto {

    public static int LAYOUT_RES = R.layout.lens_matching_auto;

    public LinearLayout vBack;
    public ProgressBar vProgressBar;
    public AppCompatTextView vPercent;

    public VhLensMatchingAuto(View view) {
        vBack = view.findViewById(R.id.back);
        vProgressBar = view.findViewById(R.id.progress_bar);
        vPercent = view.findViewById(R.id.k_gun_branch_manage_device_permission);
    }
}
