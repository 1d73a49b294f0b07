/*
 * Holds the name input and the cancel and confirm buttons of a group name dialog. The input is the
 * EditTextNoWatch widget from com.un.componentax, and it is looked up by id just like the buttons.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhDialogGroupName {
    public static int LAYOUT_RES = R.layout.dialog_group_name;
    public EditTextNoWatch vName;
    public AppCompatButton vCancel;
    public AppCompatButton vConfirm;

    public VhDialogGroupName(View view) {
        vName = view.findViewById(R.id.vName);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
