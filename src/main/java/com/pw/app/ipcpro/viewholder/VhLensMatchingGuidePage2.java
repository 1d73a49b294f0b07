/*
 * Holds the views of the second guide page. It matches page 1 except for the Lottie view, with the
 * same ids for back, skip and next.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhLensMatchingGuidePage2 {

    public static int LAYOUT_RES = R.layout.lens_matching_guide_page2;

    public LinearLayout vBack;
    public LinearLayout vLayoutSkip;
    public AppCompatTextView vSkip;
    public AppCompatTextView vNext;

    public VhLensMatchingGuidePage2(View view) {
        vBack = view.findViewById(R.id.back);
        vLayoutSkip = view.findViewById(R.id.layout_skip);
        vSkip = view.findViewById(R.id.tv_skip);
        vNext = view.findViewById(R.id.roundViewCircle2);
    }
}
