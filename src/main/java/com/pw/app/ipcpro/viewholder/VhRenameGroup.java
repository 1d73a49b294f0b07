/*
 * Binds the back button, name input, clear icon and OK text of vh_rename_group from a given root.
 * vName is typed as EditTextNoWatch from the componentax library, so code using it works with that
 * type rather than a plain EditText.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhRenameGroup {
    public static int LAYOUT_RES = R.layout.vh_rename_group;

    public LinearLayout vBack;
    public EditTextNoWatch vName;
    public AppCompatImageView vClearName;
    public AppCompatTextView vOK;

    public VhRenameGroup(View v) {
        vBack = v.findViewById(R.id.vBack);
        vName = v.findViewById(R.id.vName);
        vClearName = v.findViewById(R.id.vClearName);
        vOK = v.findViewById(R.id.vOK);
    }
}
