/*
 * Binds a one-tap login screen: a close button, account and operator text, the one-tap login
 * button, a privacy CheckBoxNoWatch with its text, and a button for another login or register
 * method. Each view is found by id once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;
import com.un.componentax.widget.CheckBoxNoWatch;

public class VhAccountOneTapLogin {
    public static int LAYOUT_RES = R.layout.layout_account_one_tap_login;

    public OptionBarStateImageView vClose;
    public AppCompatTextView vOneTapAccountText;
    public AppCompatTextView vOneTapOperatorText;
    public OptionBarStateTextView vOneTapLoginBtn;
    /**
     * The checkbox and its text are separate fields, so callers can set the text and read the
     * checked state independently.
     */
    public CheckBoxNoWatch vPrivacyCheckbox;
    public AppCompatTextView vPrivacyText;
    public OptionBarStateTextView vOtherMethodLoginOrRegister;


    public VhAccountOneTapLogin(View v) {
        vClose = v.findViewById(R.id.vClose);
        vOneTapAccountText = v.findViewById(R.id.vOneTapAccountText);
        vOneTapOperatorText = v.findViewById(R.id.vOneTapOperatorText);
        vOneTapLoginBtn = v.findViewById(R.id.vOneTapLoginBtn);
        vPrivacyCheckbox = v.findViewById(R.id.vPrivacyCheckbox);
        vPrivacyText = v.findViewById(R.id.vPrivacyText);
        vOtherMethodLoginOrRegister = v.findViewById(R.id.vOtherMethodLoginOrRegister);
    }
}
