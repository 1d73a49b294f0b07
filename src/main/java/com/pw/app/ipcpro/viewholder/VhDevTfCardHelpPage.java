/*
 * Finds the two text-style option entries of the no-card help page in the given root view and
 * exposes them as public fields, setting no text or listeners.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;

public class VhDevTfCardHelpPage {
    public static int LAYOUT_RES = R.layout.dev_tf_card_help_page;

    public OptionBarStateTextView vTfNoCardGuideHelpDoc;
    public OptionBarStateTextView vTfNoCardGuideContactUs;

    public VhDevTfCardHelpPage(View rootView){
        vTfNoCardGuideHelpDoc = rootView.findViewById(R.id.tf_no_card_guide_help_doc);
        vTfNoCardGuideContactUs = rootView.findViewById(R.id.tf_no_card_guide_contact_us);
    }
}
