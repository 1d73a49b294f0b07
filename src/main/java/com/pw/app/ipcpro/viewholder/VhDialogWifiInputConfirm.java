/*
 * Finds five text views by id in a root view inflated from LAYOUT_RES and keeps them in public
 * fields. Callers can then set their text without searching the view tree again. A field is null
 * if its id is absent from the layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogWifiInputConfirm {
    public AppCompatTextView vDialogTitle;
    public AppCompatTextView vAccountInfo;
    public AppCompatTextView vPswInfo;
    public AppCompatTextView vError;
    public AppCompatTextView vCorrect;
    public static int LAYOUT_RES = R.layout.vhDialogWifiInputConfirm;
    public VhDialogWifiInputConfirm(View root) {
        vDialogTitle = root.findViewById(R.id.vDialogTitle);
        vAccountInfo = root.findViewById(R.id.vAccountInfo);
        vPswInfo = root.findViewById(R.id.vPswInfo);
        vError = root.findViewById(R.id.vError);
        vCorrect = root.findViewById(R.id.vCorrect);
    }
}
