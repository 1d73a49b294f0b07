/*
 * Binds the two record definition option bars, with ids bar_def_fhd and bar_def_sd, from a root
 * inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarView;

public class VhDevRecordDefinitionPage {
    public static int LAYOUT_RES = R.layout.dev_record_definition_page;

    public OptionBarView vBarDefFhd;
    public OptionBarView vBarDefSd;

    public VhDevRecordDefinitionPage(View rootView) {
        vBarDefFhd = rootView.findViewById(R.id.bar_def_fhd);
        vBarDefSd = rootView.findViewById(R.id.bar_def_sd);
    }
}
