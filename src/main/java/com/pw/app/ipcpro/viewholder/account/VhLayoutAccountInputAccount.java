/*
 * Binds an account-entry page: back and skip controls, title and explain texts, the account field
 * with its clear button, an agreement row with checkbox and text, and a next control. The
 * constructor fills every field once from the given view, and callers then read the fields
 * directly.
 */
package com.pw.app.ipcpro.viewholder.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;
import com.un.componentax.widget.CheckBoxNoWatch;
import com.un.componentax.widget.EditTextNoWatch;

public class VhLayoutAccountInputAccount {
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

    /**
     * Ids such as back, title and next recur in other holders. Each lookup searches only the view
     * passed here, so the same ids in other layouts do not clash.
     */
    public VhLayoutAccountInputAccount(View view) {
        vBack = view.findViewById(R.id.back);
        vSkip = view.findViewById(R.id.skip);
        vTitle = view.findViewById(R.id.title);
        vExplain = view.findViewById(R.id.explain);
        vAccountEdit = view.findViewById(R.id.account_edit);
        vAccountClear = view.findViewById(R.id.account_clear);
        vAgreementLayout = view.findViewById(R.id.agreement_layout);
        vAgreementCheckbox = view.findViewById(R.id.agreement_checkbox);
        vAgreementText = view.findViewById(R.id.agreement_text);
        vNext = view.findViewById(R.id.next);
    }
}
