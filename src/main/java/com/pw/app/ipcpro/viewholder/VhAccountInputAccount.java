package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;
import com.un.componentax.widget.CheckBoxNoWatch;
import com.un.componentax.widget.EditTextNoWatch;

/**
 * Fields are public and non-final, and callers read them directly after construction. The holder
 * keeps no reference to v.
 */
public class VhAccountInputAccount {

    public static int LAYOUT_RES = R.layout.layout_account_input_account;

    public OptionBarStateImageView vBack;
    public OptionBarStateTextView vSkip;
    public AppCompatTextView vTitle;
    public AppCompatTextView vExplain;
    public EditTextNoWatch vAccountEdit;
    public OptionBarStateImageView vAccountClear;
    public LinearLayout vAgreementLayout;
    public CheckBoxNoWatch vAgreementCheckbox;
    public AppCompatTextView vAgreementText;
    public OptionBarStateTextView vNext;

    public VhAccountInputAccount(View v) {
        vBack = (OptionBarStateImageView) v.findViewById(R.id.vBack);
        vSkip = (OptionBarStateTextView) v.findViewById(R.id.vSkip);
        vTitle = (AppCompatTextView) v.findViewById(R.id.vTitle);
        vExplain = (AppCompatTextView) v.findViewById(R.id.vExplain);
        // EditTextNoWatch and CheckBoxNoWatch are cast as declared. The layout must use these
        // classes, not the stock EditText or CheckBox.
        vAccountEdit = (EditTextNoWatch) v.findViewById(R.id.vAccountEdit);
        vAccountClear = (OptionBarStateImageView) v.findViewById(R.id.vAccountClear);
        vAgreementLayout = (LinearLayout) v.findViewById(R.id.vAgreementLayout);
        vAgreementCheckbox = (CheckBoxNoWatch) v.findViewById(R.id.vAgreementCheckbox);
        vAgreementText = (AppCompatTextView) v.findViewById(R.id.vAgreementText);
        vNext = (OptionBarStateTextView) v.findViewById(R.id.vNext);
    }
}
