/*
 * Binds the delete account form: a back control, a text showing the account, password and confirm
 * password inputs of type WithDelEditTextView, and the text with id modify. Each field is null if
 * its id is absent from the root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.WithDelEditTextView;

public class VhDeleteAccount {
    public static int LAYOUT_RES = R.layout.delete_account;

    public LinearLayout vBack;
    public AppCompatTextView vAccount;
    public WithDelEditTextView vPsw;
    public WithDelEditTextView vConfirmPsw;
    public AppCompatTextView vModify;

    public VhDeleteAccount(View rootView) {
        vBack = rootView.findViewById(R.id.back);
        vAccount = rootView.findViewById(R.id.account);
        vPsw = rootView.findViewById(R.id.psw);
        vConfirmPsw = rootView.findViewById(R.id.confirm_psw);
        vModify = rootView.findViewById(R.id.modify);
    }
}
