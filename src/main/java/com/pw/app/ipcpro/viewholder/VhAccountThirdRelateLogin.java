/*
 * Caches the views of a screen with two parts: a choice between linking an existing account or
 * logging in as a new user, and an account and password login form. The constructor resolves every
 * field by id in one pass from the inflated LAYOUT_RES view. Switching between the two parts and
 * handling input are left to whoever owns the instance.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;
import com.un.componentax.widget.EditTextNoWatch;

public class VhAccountThirdRelateLogin {

    public static int LAYOUT_RES = R.layout.account_third_relate_login;

    /** 返回 **/
    public OptionBarStateImageView vBack;

    /** 头像 **/
    public AppCompatImageView vAvatar;

    /** 关联账号提示 **/
    public AppCompatTextView vRelateAccountTip;
    /** 第一次关联账号布局 **/
    public LinearLayout vFirstRelateLayout;
    /** 关联已有账号提示 **/
    public OptionBarStateTextView vRelateExistAccountBtn;
    /** 作为新用户登录提示 **/
    public OptionBarStateTextView vNewUserLoginBtn;

    /** 关联登录布局 **/
    public LinearLayout vRelateLoginLayout;

    /** 帐号 EditText **/
    public EditTextNoWatch vAccountEdit;
    /** 帐号 清除 **/
    public OptionBarStateImageView vAccountClear;

    /** 密码 EditText **/
    public EditTextNoWatch vPasswordEdit;
    /** 密码 清除 **/
    public OptionBarStateImageView vPasswordClear;
    /** 密码 是否可见 **/
    public OptionBarStateImageView vPasswordVisible;
    /** 忘记密码 **/
    public OptionBarStateTextView vForgetPassword;

    /** 登录 **/
    public OptionBarStateTextView vRelateLoginBtn;

    /**
     * Pass the root inflated from LAYOUT_RES. If a view has a different class than its field, the
     * assignment throws ClassCastException.
     */
    public VhAccountThirdRelateLogin(View view) {
        vBack = view.findViewById(R.id.back);

        vAvatar = view.findViewById(R.id.avatar);

        vRelateAccountTip = view.findViewById(R.id.relate_account_tip);
        // vFirstRelateLayout and vRelateLoginLayout are looked up as separate containers, so the
        // visibility of each can be set independently.
        vFirstRelateLayout = view.findViewById(R.id.first_relate_layout);
        vRelateExistAccountBtn = view.findViewById(R.id.relate_exist_account_btn);
        vNewUserLoginBtn = view.findViewById(R.id.new_user_login_btn);

        vRelateLoginLayout = view.findViewById(R.id.relate_login_layout);

        // Both input fields are EditTextNoWatch. The clear and visibility buttons are separate
        // views, so linking them to their fields happens outside this class.
        vAccountEdit = view.findViewById(R.id.account_edit);
        vAccountClear = view.findViewById(R.id.account_clear);

        vPasswordEdit = view.findViewById(R.id.password_edit);
        vPasswordClear = view.findViewById(R.id.password_clear);
        vPasswordVisible = view.findViewById(R.id.password_visible);

        vForgetPassword = view.findViewById(R.id.forget_password);
        vRelateLoginBtn = view.findViewById(R.id.relate_login_btn);
    }
}
