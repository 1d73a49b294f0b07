/*
 * Looks up the verification-code screen's views by id from a given root view and exposes them as
 * public fields for the screen to wire. Each lookup runs once in the constructor, and an id
 * missing from the passed tree leaves its field null, so the root must be inflated from
 * LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder.account;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.VerificationCodeView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;

public class VhLayoutAccountVerifyCode {
    public static int LAYOUT_RES = R.layout.layoutAccountVerifyCode;
    public OptionBarStateImageView vBack;
    public OptionBarStateTextView vSkip;
    public AppCompatTextView vExplain;
    public VerificationCodeView vVerifyCodeEdit;
    public OptionBarStateTextView vGetAgain;
    public OptionBarStateTextView vNotReceivedCode;
    public OptionBarStateTextView vNext;

    public VhLayoutAccountVerifyCode(View view) {
        vBack = view.findViewById(R.id.back);
        vSkip = view.findViewById(R.id.skip);
        vExplain = view.findViewById(R.id.explain);
        vVerifyCodeEdit = view.findViewById(R.id.verifyCodeEdit);
        vGetAgain = view.findViewById(R.id.getAgain);
        vNotReceivedCode = view.findViewById(R.id.notReceivedCode);
        vNext = view.findViewById(R.id.next);
    }
}
