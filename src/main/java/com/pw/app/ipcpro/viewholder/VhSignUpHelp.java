/*
 * Looks up the back and next controls once from the given root view and keeps them as public
 * fields for the caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhSignUpHelp {
    public static int LAYOUT_RES = R.layout.signUpHelp;

    public LinearLayout vBack;
    public AppCompatTextView vNext;

    public VhSignUpHelp(View v) {
        vBack = v.findViewById(R.id.back);
        vNext = v.findViewById(R.id.next);
    }
}
