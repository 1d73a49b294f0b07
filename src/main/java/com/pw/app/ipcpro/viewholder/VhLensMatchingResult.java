/*
 * Holds the views of the lens-matching result screen: back, a status image and result text, and
 * two actions for manual linkage and retry. The constructor fills all five fields once from the
 * given root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhLensMatchingResult {

    public static int LAYOUT_RES = R.layout.lens_matching_result;

    public LinearLayout vBack;
    public AppCompatImageView vImageResult;
    public AppCompatTextView vTextResult;
    public AppCompatTextView vManualLinkage;
    public AppCompatTextView vRetry;

    public VhLensMatchingResult(View view) {
        vBack = view.findViewById(R.id.back);
        vImageResult = view.findViewById(R.id.match_result_status);
        vTextResult = view.findViewById(R.id.k_set_lens_matching_result);

        // Manual linkage and retry are separate actions, with retry bound to the roundViewCircle3
        // id.
        vManualLinkage = view.findViewById(R.id.manual_linkage);
        vRetry = view.findViewById(R.id.roundViewCircle3);
    }
}
