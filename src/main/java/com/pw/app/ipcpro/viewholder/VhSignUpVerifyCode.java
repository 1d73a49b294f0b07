/*
 * Caches the views of a verification-code step: the custom code-entry widget, a tip label, a
 * resend area with separate resend and time labels, a not-received label, and back and next
 * controls.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.VerificationCodeView;

public class VhSignUpVerifyCode {
    public static int LAYOUT_RES = R.layout.signUpVerifyCode;

    public LinearLayout vBack;
    public AppCompatTextView vVerifyCodeTip;
    public VerificationCodeView vVerifyCodeView;
    public LinearLayout vResendBg;
    public AppCompatTextView vResend;
    public AppCompatTextView vTime;
    public AppCompatTextView vNotVerifyCode;
    public AppCompatTextView vNext;

    /**
     * All eight fields are set here from v, and no other code in this class assigns them.
     */
    public VhSignUpVerifyCode(View v) {
        vBack = v.findViewById(R.id.back);
        vVerifyCodeTip = v.findViewById(R.id.verifyCodeTip);
        vVerifyCodeView = v.findViewById(R.id.verifyCodeView);
        vResendBg = v.findViewById(R.id.resendBg);
        vResend = v.findViewById(R.id.resend);
        vTime = v.findViewById(R.id.time);
        vNotVerifyCode = v.findViewById(R.id.notVerifyCode);
        vNext = v.findViewById(R.id.next);

    }


}
