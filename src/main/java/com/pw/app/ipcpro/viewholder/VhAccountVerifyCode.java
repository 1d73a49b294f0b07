/*
 * Binds the views of a verification code step: a code entry widget, a resend control, a help link
 * for codes that were not received, and skip and next actions. Fields are assigned only in the
 * constructor, so a holder always reflects the view it was built from. It must be rebuilt if that
 * layout is inflated again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.VerificationCodeView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;

public class VhAccountVerifyCode {

    public static int LAYOUT_RES = R.layout.account_verify_code;

    /** 返回 **/
    public OptionBarStateImageView vBack;
    /** 跳过 **/
    public OptionBarStateTextView vSkip;

    /** 说明 **/
    public AppCompatTextView vExplain;
    /** 验证码 **/
    public VerificationCodeView vVerifyCodeEdit;
    /** 获取验证码 **/
    public OptionBarStateTextView vGetAgain;

    /** 没有收到验证码? **/
    public OptionBarStateTextView vNotReceivedCode;

    /** 下一步 **/
    public OptionBarStateTextView vNext;

    /**
     * vVerifyCodeEdit is typed as VerificationCodeView, so the verify_code_edit element in the
     * layout must be that class or a subclass of it.
     */
    public VhAccountVerifyCode(View view) {
        vBack = view.findViewById(R.id.back);
        vSkip = view.findViewById(R.id.skip);
        vExplain = view.findViewById(R.id.explain);
        vVerifyCodeEdit = view.findViewById(R.id.verify_code_edit);
        vGetAgain = view.findViewById(R.id.get_again);

        vNotReceivedCode = view.findViewById(R.id.not_received_code);

        vNext = view.findViewById(R.id.next);
    }
}
