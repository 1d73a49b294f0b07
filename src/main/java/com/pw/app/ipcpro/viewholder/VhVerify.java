/*
 * Binds the views of a code verification page: the back button, the logo area, a hint icon, title
 * and text, the VerifyCodeView entry, and the resend, timer and confirm texts. The constructor
 * looks each one up once from rootView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.VerifyCodeView;

public class VhVerify {
    public static int LAYOUT_RES = R.layout.vh_verify;
    public LinearLayout vBack;
    public LinearLayout vClipLogo;
    public AppCompatImageView vHintLogo;
    public AppCompatTextView vHintTitle;
    public AppCompatTextView vHintText;
    public VerifyCodeView vVerifyCode;
    public AppCompatTextView vResend;
    public AppCompatTextView vTime;
    public AppCompatTextView vConfirm;

    public VhVerify(View rootView) {
        vBack = rootView.findViewById(R.id.viewId2131362737);
        vClipLogo = rootView.findViewById(R.id.viewId2131363001);
        vHintLogo = rootView.findViewById(R.id.viewId2131363389);
        vHintTitle = rootView.findViewById(R.id.viewId2131363396);
        vHintText = rootView.findViewById(R.id.viewId2131363390);
        // VerifyCodeView is a custom widget, so the layout has to declare that class at this id or
        // the cast fails here.
        vVerifyCode = rootView.findViewById(R.id.viewId2131364224);
        vResend = rootView.findViewById(R.id.viewId2131363869);
        vTime = rootView.findViewById(R.id.viewId2131364136);
        vConfirm = rootView.findViewById(R.id.viewId2131363039);
    }
}
