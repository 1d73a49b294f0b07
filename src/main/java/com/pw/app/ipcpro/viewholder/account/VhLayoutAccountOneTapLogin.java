/*
 * Binds a one-tap login page: a close button, account and operator texts, the one-tap login
 * button, a privacy checkbox with its text, and a link to other login or register options. Each
 * view is looked up once in the given view and kept in a public field.
 */
package com.pw.app.ipcpro.viewholder.account;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;
import com.un.componentax.widget.CheckBoxNoWatch;

public class VhLayoutAccountOneTapLogin {
    public static int LAYOUT_RES = R.layout.layout_account_one_tap_login;
    public OptionBarStateImageView vClose;
    public AppCompatTextView vOneTapAccountText;
    public AppCompatTextView vOneTapOperatorText;
    public OptionBarStateTextView vOneTapLoginBtn;
    public CheckBoxNoWatch vPrivacyCheckbox;
    public AppCompatTextView vPrivacyText;
    public OptionBarStateTextView vOtherMethodLoginOrRegister;

    /**
     * The privacy checkbox starts in whatever checked state the layout gives it. Nothing here
     * reads or changes that state.
     */
    public VhLayoutAccountOneTapLogin(View view) {
        vClose = view.findViewById(R.id.close);
        vOneTapAccountText = view.findViewById(R.id.one_tap_account_text);
        vOneTapOperatorText = view.findViewById(R.id.one_tap_operator_text);
        vOneTapLoginBtn = view.findViewById(R.id.one_tap_login_btn);
        vPrivacyCheckbox = view.findViewById(R.id.privacy_checkbox);
        vPrivacyText = view.findViewById(R.id.privacy_text);
        vOtherMethodLoginOrRegister = view.findViewById(R.id.other_method_login_or_register);
    }
}
