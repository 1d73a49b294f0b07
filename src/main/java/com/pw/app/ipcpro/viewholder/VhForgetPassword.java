/*
 * Resolves eleven views by id from the given root: five LinearLayouts, four EditTextNoWatch fields
 * and two text views. Four of the LinearLayouts pair with an edit field through a shared id
 * suffix, for example vClipPsw with vPsw, but the constructor looks up each one on its own.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhForgetPassword {
    public LinearLayout vBack;
    public LinearLayout vClipAccount;
    public EditTextNoWatch vAccount;
    public LinearLayout vClipVerifyCode;
    public EditTextNoWatch vVerifyCode;
    public AppCompatTextView vGetVerifyCode;
    public LinearLayout vClipPsw;
    public EditTextNoWatch vPsw;
    public LinearLayout vClipPsw2;
    public EditTextNoWatch vPsw2;
    public AppCompatTextView vReset;
    public static int LAYOUT_RES = R.layout.vhForgetPassword;
    /**
     * Lookups search the whole tree under root, so the edit fields are found whether or not they
     * sit inside their matching wrappers.
     */
    public VhForgetPassword(View root) {
        vBack = root.findViewById(R.id.vBack);
        vClipAccount = root.findViewById(R.id.vClipAccount);
        vAccount = root.findViewById(R.id.vAccount);
        vClipVerifyCode = root.findViewById(R.id.vClipVerifyCode);
        vVerifyCode = root.findViewById(R.id.vVerifyCode);
        vGetVerifyCode = root.findViewById(R.id.vGetVerifyCode);
        vClipPsw = root.findViewById(R.id.vClipPsw);
        vPsw = root.findViewById(R.id.vPsw);
        vClipPsw2 = root.findViewById(R.id.vClipPsw2);
        vPsw2 = root.findViewById(R.id.vPsw2);
        vReset = root.findViewById(R.id.vReset);
    }
}
