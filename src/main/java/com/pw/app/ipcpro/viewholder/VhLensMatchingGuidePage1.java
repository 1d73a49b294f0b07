/*
 * Holds the views of the first guide page: back, a skip area with its text, a Lottie animation and
 * a next action. vLayoutSkip and vSkip are separate fields, so the whole skip area and its label
 * can be handled independently.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.app.ipcpro.R;

public class VhLensMatchingGuidePage1 {

    public static int LAYOUT_RES = R.layout.lens_matching_guide_page1;

    public LinearLayout vBack;
    public LinearLayout vLayoutSkip;
    public AppCompatTextView vSkip;
    public LottieAnimationView vLottie;
    public AppCompatTextView vNext;

    public VhLensMatchingGuidePage1(View view) {
        vBack = view.findViewById(R.id.back);
        vLayoutSkip = view.findViewById(R.id.layout_skip);
        vSkip = view.findViewById(R.id.tv_skip);
        vLottie = view.findViewById(R.id.lottie);
        // Page 2 resolves the next action under the same id in its own layout.
        vNext = view.findViewById(R.id.roundViewCircle2);
    }
}
