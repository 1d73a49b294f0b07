/*
 * Caches the views of an account-entry screen so callers can wire them without repeated lookups: a
 * back control, the account row and its text field, an agreement checkbox with its text, and a
 * next button.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhSignUpAccount {
    public static int LAYOUT_RES = R.layout.signUpAccount;

    public LinearLayout vBack;
    public RelativeLayout vAccount;
    public EditTextNoWatch vAccountText;
    public AppCompatCheckBox vAgree;
    public AppCompatTextView vAgreeContent;
    public AppCompatTextView vNext;

    /**
     * Each lookup returns null if the id is absent from the hierarchy under v.
     */
    public VhSignUpAccount(View v) {
        vBack = v.findViewById(R.id.back);
        vAccount = v.findViewById(R.id.account);
        vAccountText = v.findViewById(R.id.accountText);
        vAgree = v.findViewById(R.id.agree);
        vAgreeContent = v.findViewById(R.id.agreeContent);
        vNext = v.findViewById(R.id.next);
    }
}
