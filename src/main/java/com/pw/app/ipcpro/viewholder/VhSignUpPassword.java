/*
 * Caches the views of a password-entry screen in three rows: the password field with its hide/show
 * icon, a confirmation field with its own icon, and a nickname field, plus back and next controls.
 * The constructor fills every field from the root view passed in, and callers read the fields
 * directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhSignUpPassword {

    public static int LAYOUT_RES = R.layout.signUpPassword;

    public LinearLayout vBack;
    public RelativeLayout vPassword;
    public EditTextNoWatch vPasswordText;
    public AppCompatImageView vHideShowPsw;

    /**
     * The confirmation row mirrors the password row, with a container, a text field and an icon
     * view.
     */
    public RelativeLayout vConfirmPsw;
    public EditTextNoWatch vConfirmPswText;
    public AppCompatImageView vConfirmHideShowPsw;

    /**
     * The nickname row has a container and text field but no icon.
     */
    public RelativeLayout vSetNickname;
    public EditTextNoWatch vSetNicknameText;

    public AppCompatTextView vNext;

    public VhSignUpPassword(View v) {
        vBack = v.findViewById(R.id.back);
        vPassword = v.findViewById(R.id.password);
        vPasswordText = v.findViewById(R.id.passwordText);
        vHideShowPsw = v.findViewById(R.id.hideShowPsw);

        vConfirmPsw = v.findViewById(R.id.confirmPsw);
        vConfirmPswText = v.findViewById(R.id.confirmPswText);
        vConfirmHideShowPsw = v.findViewById(R.id.confirmHideShowPsw);

        vSetNickname = v.findViewById(R.id.setNickname);
        vSetNicknameText = v.findViewById(R.id.setNicknameText);

        vNext = v.findViewById(R.id.next);
    }


}
