/*
 * Uses the same ids as the card template, but here the card id is held as a plain FrameLayout
 * rather than a CardView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhTemplatePureBg {
    public static int LAYOUT_RES = R.layout.templatePureBg;

    public FrameLayout vCard;
    public LinearLayout vContainer;

    public VhTemplatePureBg(View v) {
        vCard = v.findViewById(R.id.card);
        vContainer = v.findViewById(R.id.container);
    }


}
