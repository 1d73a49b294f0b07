/*
 * Binds four views by id from a root inflated from LAYOUT_RES, among them a WithDelEditTextView
 * from this app's widget package. The layout must declare that exact class or a subclass for the
 * typed assignment to succeed.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.WithDelEditTextView;

public class VhForgetPsw {
    public LinearLayout vBack;
    public AppCompatTextView vForgetPSWTip;
    public WithDelEditTextView vFramedTextView;
    public AppCompatTextView vReset;
    public static int LAYOUT_RES = R.layout.vhForgetPsw;
    public VhForgetPsw(View root) {
        vBack = root.findViewById(R.id.vBack);
        vForgetPSWTip = root.findViewById(R.id.vForgetPSWTip);
        vFramedTextView = root.findViewById(R.id.vFramedTextView);
        vReset = root.findViewById(R.id.vReset);
    }
}
