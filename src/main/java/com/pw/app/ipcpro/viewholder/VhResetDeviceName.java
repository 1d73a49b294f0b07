/*
 * Resolves the back button, the name field and the save text of vh_reset_device_name once from the
 * root given to the constructor; the name field is the app's WithDelEditTextView widget.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.WithDelEditTextView;

public class VhResetDeviceName {
    public static int LAYOUT_RES = R.layout.vh_reset_device_name;

    public LinearLayout vBack;
    public WithDelEditTextView vName;
    public AppCompatTextView vSave;

    public VhResetDeviceName(View v) {
        vBack = v.findViewById(R.id.vBack);
        vName = v.findViewById(R.id.vName);
        vSave = v.findViewById(R.id.vSave);
    }
}
