/*
 * Binds the views of the layout named by LAYOUT_RES to public fields in one pass, so screen code
 * can read and wire them directly. The constructor must be given the inflated root of that layout,
 * because each field holds whatever findViewById returns for its id, and that is null when the id
 * is absent from the given tree. The fields fall into two groups: the relate-choice controls at
 * the top, and the account and password inputs with their clear, visibility and forgot-password
 * controls. Nothing is cached or checked, so building a second holder simply looks the views up
 * again.
 */
package com.pw.app.ipcpro.viewholder.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;
import com.un.componentax.widget.EditTextNoWatch;

public class VhLayoutAccountThirdRelateLogin {
    /**
     * Layout id this holder expects; the view passed to the constructor should come from inflating
     * it.
     */
    public static int LAYOUT_RES = R.layout.layoutAccountThirdRelateLogin;

    public OptionBarStateImageView vBack;
    public AppCompatImageView vAvatar;
    public AppCompatTextView vRelateAccountTip;
    public LinearLayout vFirstRelateLayout;
    public OptionBarStateTextView vRelateExistAccountBtn;
    public OptionBarStateTextView vNewUserLoginBtn;
    public LinearLayout vRelateLoginLayout;
    public OptionBarStateTextView vRelateLoginBtn;

    public EditTextNoWatch vAccountEdit;
    public OptionBarStateImageView vAccountClear;
    public EditTextNoWatch vPasswordEdit;
    public OptionBarStateImageView vPasswordClear;
    public OptionBarStateImageView vPasswordVisible;
    public OptionBarStateTextView vForgetPassword;

    public VhLayoutAccountThirdRelateLogin(View view) {
        vBack = view.findViewById(R.id.back);
        vAvatar = view.findViewById(R.id.avatar);
        vRelateAccountTip = view.findViewById(R.id.relateAccountTip);
        vFirstRelateLayout = view.findViewById(R.id.firstRelateLayout);
        vRelateExistAccountBtn = view.findViewById(R.id.relateExistAccountBtn);
        vNewUserLoginBtn = view.findViewById(R.id.newUserLoginBtn);
        vRelateLoginLayout = view.findViewById(R.id.relateLoginLayout);
        vRelateLoginBtn = view.findViewById(R.id.relateLoginBtn);

        // 账号登录
        vAccountEdit = view.findViewById(R.id.accountEdit);
        vAccountClear = view.findViewById(R.id.accountClear);
        vPasswordEdit = view.findViewById(R.id.passwordEdit);
        vPasswordClear = view.findViewById(R.id.passwordClear);
        vPasswordVisible = view.findViewById(R.id.passwordVisible);
        vForgetPassword = view.findViewById(R.id.forgetPassword);
    }
}
