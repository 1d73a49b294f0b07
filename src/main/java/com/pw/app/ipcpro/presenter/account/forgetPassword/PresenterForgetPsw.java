/*
 * Collects the account for password recovery and hands it to the verification screen. While the
 * user types, vReset is enabled only once the raw text has at least six characters. Pressing
 * vReset runs verifyAccount, which re-reads and trims the text, then checks it is non-empty, has
 * at least six characters, is a phone account and exists, all through PwSdkVerify and PwSdk. The
 * first failed check closes the timed tip dialog and shows a toast. On success the trimmed value
 * in the account field is sent to ActivityVerify under the "Account" extra.
 */
package com.pw.app.ipcpro.presenter.account.forgetPassword;

import app.click.ThrottleClickListener;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.account.forgetPassword.ActivityVerify;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhForgetPsw;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.util.AppTypeUtils;

public class PresenterForgetPsw extends PresenterAndroidBase {

    private String account;
    VhForgetPsw vh;

    /**
     * The limit is 63 minus AppTypeUtils.getPrefixLength(); with a prefix length of 3 it gives 60.
     * Its only use is as the format argument of the short-account message.
     */
    private int getAccountMaxLength() {
        return 63 - AppTypeUtils.getPrefixLength();
    }

    /**
     * The local checks come before the SDK existence lookup, so isAccountExist is only reached by
     * a non-empty phone account of six or more characters; the method returns false at the first
     * failing check.
     */
    private boolean verifyAccount() {
        account = vh.vFramedTextView.getEditTextInfo();
        // Because trimming happens before every check, input of only spaces counts as empty, and
        // the length check ignores surrounding spaces.
        account = account.trim(); //去除首尾空格
        if (TextUtils.isEmpty(account)) {
            DialogTimedTip.getInstance().postClose();
            ToastUtils.showToastByResId(mFragmentActivity, R.string.N);
            return false;
        }

        if(account.length()< 6){
            //账号长度不足6位
            DialogTimedTip.getInstance().postClose();
            ToastUtils.showToastOnUiThread(mFragmentActivity, String.format(mFragmentActivity.getResources().getString(
                    R.string.R),getAccountMaxLength()));
            return false;
        }

        //账号必须为手机号
        if(!PwSdkVerify.PwVerifyUser.isPhoneAccount(account)){
            DialogTimedTip.getInstance().postClose();
            ToastUtils.showToastByResId(mFragmentActivity, R.string.I);
            return false;
        }

        //账号是否存在(忘记密码时账号存在)
        if( !PwSdk.PwModuleUser.isAccountExist(account)){
            DialogTimedTip.getInstance().postClose();
            ToastUtils.showToastByResId(mFragmentActivity, R.string.M);
            return false;
        }

        return true;
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vReset.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if(verifyAccount()){
                    Intent intent = new Intent(mFragmentActivity, ActivityVerify.class);
                    // The account field was just written by verifyAccount in this same click, so
                    // the next screen always receives the trimmed text.
                    intent.putExtra("Account", account);
                    mFragmentActivity.startActivity(intent);
                }
            }
        });

        vh.vFramedTextView.setFuncImgHideShow(false);
        //光标移到最后
        vh.vFramedTextView.moveCursorToEnd();

        vh.vFramedTextView.setEditTextOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //长度不足6个字符时按钮不可点击
                if(s.toString().length() >= 6){
                    vh.vReset.setEnabled(true);
                }else {
                    vh.vReset.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();
        vh.vForgetPSWTip.setText(R.string.r4);
    }
}
