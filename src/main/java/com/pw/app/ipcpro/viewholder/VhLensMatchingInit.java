/*
 * Holds the progress bar and percent text of the lens-matching init layout. It has no back
 * control, unlike the auto and manual progress holders.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhLensMatchingInit {

    public static int LAYOUT_RES = R.layout.lens_matching_init;

    public ProgressBar vProgressBar;
    public AppCompatTextView vPercent;

    public VhLensMatchingInit(View view) {
        vProgressBar = view.findViewById(R.id.progress_bar);
        vPercent = view.findViewById(R.id.k_gun_branch_manage_device_permission);
    }
}
