/*
 * Holds a subset of the info screen's views (back, the no-card settings section, and the
 * help-document and contact rows) looked up by the same ids that VhTfInfo uses.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VhTfInfoHelp {

    public static int LAYOUT_RES = R.layout.tfInfoHelp;

    public LinearLayout vBack;

    public LinearLayout vSettingsNoCard;
    public LinearLayout vLlHelpDoc;
    public LinearLayout vLlContactUs;

    public VhTfInfoHelp(View v) {
        vBack = v.findViewById(R.id.back);
        vSettingsNoCard = v.findViewById(R.id.settingsNoCard);
        vLlHelpDoc = v.findViewById(R.id.llHelpDoc);
        vLlContactUs = v.findViewById(R.id.llContactUs);
    }

}
