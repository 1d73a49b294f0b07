/*
 * Resolves the back button, the two WithDelEditTextView password fields and the reset text of
 * vh_reset_psw from a given root. The holder has no logic, so any check that vPsw and vConfirmPsw
 * match happens outside it.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.WithDelEditTextView;

public class VhResetPsw {
    public static int LAYOUT_RES = R.layout.vh_reset_psw;

    public LinearLayout vBack;
    public WithDelEditTextView vPsw;
    public WithDelEditTextView vConfirmPsw;
    public AppCompatTextView vReset;

    public VhResetPsw(View v) {
        vBack = v.findViewById(R.id.vBack);
        vPsw = v.findViewById(R.id.vPsw);
        vConfirmPsw = v.findViewById(R.id.vConfirmPsw);
        vReset = v.findViewById(R.id.vReset);
    }
}
