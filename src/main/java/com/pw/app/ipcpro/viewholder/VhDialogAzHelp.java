/*
 * Binds the one text view of the dialog_az_help layout, looked up by id in the root view passed
 * in.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogAzHelp {
    public static int LAYOUT_RES = R.layout.dialog_az_help;

    public AppCompatTextView    vSingle;

    public VhDialogAzHelp(View view) {
        vSingle = view.findViewById(R.id.vSingle);
    }
}
