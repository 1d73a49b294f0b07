/*
 * Binds the views of an account entry screen: back and skip buttons, title and explanation text,
 * an EditTextNoWatch with a clear button, an agreement layout with a CheckBoxNoWatch and text, and
 * a next button. Each is found by id once in the constructor and kept in a public field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;
import com.un.componentax.widget.CheckBoxNoWatch;
import com.un.componentax.widget.EditTextNoWatch;

public class VhAccountInputAccount {

    public static int LAYOUT_RES = R.layout.layout_account_input_account;

    public OptionBarStateImageView vBack;
    public OptionBarStateTextView vSkip;
    public AppCompatTextView vTitle;
    public AppCompatTextView vExplain;
    public EditTextNoWatch vAccountEdit;
    public OptionBarStateImageView vAccountClear;
    /**
     * The agreement layout is bound as a whole, and its checkbox and text are also bound on their
     * own, so callers can reach either level directly.
     */
    public LinearLayout vAgreementLayout;
    public CheckBoxNoWatch vAgreementCheckbox;
    public AppCompatTextView vAgreementText;
    public OptionBarStateTextView vNext;

    public VhAccountInputAccount(View v) {
        vBack = v.findViewById(R.id.vBack);
        vSkip = v.findViewById(R.id.vSkip);
        vTitle = v.findViewById(R.id.vTitle);
        vExplain = v.findViewById(R.id.vExplain);
        vAccountEdit = v.findViewById(R.id.vAccountEdit);
        vAccountClear = v.findViewById(R.id.vAccountClear);
        vAgreementLayout = v.findViewById(R.id.vAgreementLayout);
        vAgreementCheckbox = v.findViewById(R.id.vAgreementCheckbox);
        vAgreementText = v.findViewById(R.id.vAgreementText);
        vNext = v.findViewById(R.id.vNext);
    }
}
