/*
 * Caches references to the login screen's views, all resolved by id from one root view in the
 * constructor, so screen code can wire the inputs, the agreement box and the buttons without
 * repeated lookups. The fields are public and set only there; any id missing from the root leaves
 * its field null instead of failing.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.CheckBoxNoWatch;
import com.un.componentax.widget.EditTextNoWatch;

public class VhLogin {
    public static int LAYOUT_RES = R.layout.layoutLogin;

    public AppCompatTextView vWelcome;
    public LinearLayout vClipAccount;
    public EditTextNoWatch vAccount;
    public AppCompatImageView vClearAccount;
    public AppCompatImageView vSelectAccount;
    public LinearLayout vClipPsw;
    public EditTextNoWatch vPassword;
    public AppCompatImageView vClearPsw;
    public AppCompatImageView vHideShowPsw;
    public TextView vFeedback;
    public TextView vForgetPassword;
    public CheckBoxNoWatch vAgree;
    public AppCompatTextView vContent;
    public AppCompatTextView vLogin;
    public AppCompatTextView vSignup;

    /**
     * findViewById searches root and its descendants and infers its return type from each field,
     * so a view of another class under the same id throws ClassCastException on that assignment.
     */
    public VhLogin(View root) {
        vWelcome = root.findViewById(R.id.vWelcome);
        vClipAccount = root.findViewById(R.id.vClipAccount);
        vAccount = root.findViewById(R.id.vAccount);
        vClearAccount = root.findViewById(R.id.vClearAccount);
        vSelectAccount = root.findViewById(R.id.vSelectAccount);
        vClipPsw = root.findViewById(R.id.vClipPsw);
        vPassword = root.findViewById(R.id.vPassword);
        vClearPsw = root.findViewById(R.id.vClearPsw);
        vHideShowPsw = root.findViewById(R.id.vHideShowPsw);
        vFeedback = root.findViewById(R.id.vFeedback);
        vForgetPassword = root.findViewById(R.id.vForgetPassword);
        vAgree = root.findViewById(R.id.vAgree);
        vContent = root.findViewById(R.id.vContent);
        vLogin = root.findViewById(R.id.vLogin);
        vSignup = root.findViewById(R.id.vSignup);
    }
}
