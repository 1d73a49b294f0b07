/*
 * Binds the password-change screen. In the constructor it finds by id a back row, a modify button
 * and three WithDelEditTextView inputs: vOldPsw, vNewPsw and vPsw. Each field stays null if its id
 * is absent from the root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.WithDelEditTextView;

public class VhModifyPassword {
    public static int LAYOUT_RES = R.layout.layoutModifyPassword;

    public LinearLayout vBack;
    public WithDelEditTextView vOldPsw;
    public WithDelEditTextView vNewPsw;
    public WithDelEditTextView vPsw;
    public AppCompatTextView vModify;

    public VhModifyPassword(View root) {
        vBack = root.findViewById(R.id.vBack);
        vOldPsw = root.findViewById(R.id.vOldPsw);
        vNewPsw = root.findViewById(R.id.vNewPsw);
        vPsw = root.findViewById(R.id.vPsw);
        vModify = root.findViewById(R.id.vModify);
    }
}
