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
        vBack = (OptionBarStateImageView) view.findViewById(R.id.back);
        vSkip = (OptionBarStateTextView) view.findViewById(R.id.skip);
        vExplain = (AppCompatTextView) view.findViewById(R.id.explain);
        vVerifyCodeEdit = (VerificationCodeView) view.findViewById(R.id.verifyCodeEdit);
        vGetAgain = (OptionBarStateTextView) view.findViewById(R.id.getAgain);
        vNotReceivedCode = (OptionBarStateTextView) view.findViewById(R.id.notReceivedCode);
        vNext = (OptionBarStateTextView) view.findViewById(R.id.next);
    }
}
