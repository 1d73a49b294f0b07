/*
 * Holds the views of the screen that chooses a lens-matching mode. It has back and skip controls,
 * a CardView that frames a Lottie animation, and two texts that pick the automatic or manual flow.
 * LAYOUT_RES is static, so the screen can be inflated before the holder is built from its root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.app.ipcpro.R;

public class VhLensMatchingSelect {

    public static int LAYOUT_RES = R.layout.lens_matching_select;

    public LinearLayout vBack;
    public LinearLayout vLayoutSkip;
    public AppCompatTextView vSkip;
    /**
     * The CardView is a separate field from the Lottie view inside it, so the frame and the
     * animation can be handled independently.
     */
    public CardView vImageLayout;
    public LottieAnimationView vLottie;
    public AppCompatTextView vLensMatchAuto;
    public AppCompatTextView vLensMatchManual;

    public VhLensMatchingSelect(View view) {
        vBack = view.findViewById(R.id.back);
        vLayoutSkip = view.findViewById(R.id.layout_skip);
        vSkip = view.findViewById(R.id.tv_skip);
        vImageLayout = view.findViewById(R.id.btn_gun_branch_ptz);
        vLottie = view.findViewById(R.id.lottie);
        // The automatic and manual choices are bound to two editor-named ids. Only these fields
        // identify which mode each view starts.
        vLensMatchAuto = view.findViewById(R.id.btn_editor_crop);
        vLensMatchManual = view.findViewById(R.id.btn_editor_save_test);

    }
}
