/*
 * Resolves the seven child views of the dialog_night_vision_enhance_trial_end layout by ID when
 * the holder is built and stores them in public fields. Callers read these fields to set the title
 * and content text and to reach the buy, discount, trial and close controls.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;

public class VhDialogNightVisionEnhanceTrialEnd {

    public static int LAYOUT_RES = R.layout.dialog_night_vision_enhance_trial_end;

    public ConstraintLayout vContainer;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatTextView vBuyNow;
    public AppCompatTextView vDiscount;
    public AppCompatTextView vTrial;
    public AppCompatImageView vClose;

    /**
     * The view passed in should be inflated from LAYOUT_RES. findViewById returns null for any ID
     * it cannot find under this view, and a view of another type under a listed ID fails the cast
     * when it is assigned.
     */
    public VhDialogNightVisionEnhanceTrialEnd(View view) {
        vContainer = view.findViewById(R.id.vContainer);
        vTitle = view.findViewById(R.id.vTitle);
        vContent = view.findViewById(R.id.vContent);
        vBuyNow = view.findViewById(R.id.vBuyNow);
        vDiscount = view.findViewById(R.id.vDiscount);
        vTrial = view.findViewById(R.id.vTrial);
        vClose = view.findViewById(R.id.vClose);
    }
}
