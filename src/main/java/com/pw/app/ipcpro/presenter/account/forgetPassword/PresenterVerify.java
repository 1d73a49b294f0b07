/*
 * Requests a verification code for the account from the "Account" extra, once automatically after
 * initialization and again on each vResend click. The timed tip dialog stays open while the
 * request runs in the background. Unless the returned string is null or one of four specific
 * values, DataRepoSignUpTimer is started; its liveDataCount drives the countdown label and keeps
 * vResend disabled until it reaches zero. VerifyCodeView's callbacks enable vConfirm. A click
 * checks the typed code with the SDK, and a 0 result opens ActivityResetPsw with the account and
 * the typed code.
 */
package com.pw.app.ipcpro.presenter.account.forgetPassword;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.account.forgetPassword.ActivityResetPsw;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.datarepo.DataRepoSignUpTimer;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.ParamsFormatter;
import com.pw.app.ipcpro.viewholder.VhVerify;
import com.pw.app.ipcpro.widget.VerifyCodeView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;

public class PresenterVerify extends PresenterAndroidBase {
    private static final String TAG = "PresenterVerify";
    private String account, verifyCode;
    VhVerify vh;

    /**
     * The returned string is also the error signal: null or one of three codes gives one toast, a
     * fourth code gives another, and any other value counts as a sent code and starts the resend
     * countdown.
     */
    private void getVerifyCode(final String account){
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("GetForgetCode", new Runnable() {
            @Override
            public void run() {
                verifyCode = PwSdk.PwModuleUser.getVerifyCode(DataRepoCountryCode.getInstance().get(), account);
                Log.d(TAG, "run: verifyCode received");
                if (verifyCode == null || "10000820".equals(verifyCode) || "10000821".equals(verifyCode) || "10000822".equals(verifyCode)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.mf);
                } else if ("10000823".equals(verifyCode)){
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.n4);
                }else {
                    DataRepoSignUpTimer.getInstance().start();
                }
                // Closed after every branch, so the dialog also goes away when an error toast was
                // shown.
                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        Intent intent = mFragmentActivity.getIntent();
        Bundle bundle = intent.getExtras();
        // Both onAfterInit and onInitView read this value, so the extra is required for the first
        // request and the masked hint.
        account = bundle.getString("Account");
        Log.d(TAG, "initData: acc : " + account);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        DataRepoSignUpTimer.getInstance().liveDataCount.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer time) {

                // A count of 0 hides the label and re-enables resend; any other value, for example
                // 42, shows " (42 s)" and keeps resend disabled.
                if (time == 0) {
                    vh.vTime.setVisibility(View.GONE);
                    vh.vResend.setEnabled(true);
                } else {
                    vh.vTime.setVisibility(View.VISIBLE);
                    vh.vTime.setText(String.format(" (%d s)", time));
                    vh.vResend.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        // Fires the first code request automatically; later requests come only from vResend once
        // the countdown has reached zero.
        getVerifyCode(account);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vResend.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                getVerifyCode(account);
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                String editCode = vh.vVerifyCode.getEditContent();
                Log.d(TAG, "onThrottleClick: editCode entered");
                // isVerifyCode is called with null as its second argument. The code is accepted
                // only when the text is non-empty and the call returns 0.
                int i = PwSdk.PwModuleUser.isVerifyCode(account, null, editCode);
                if (!"".equals(editCode) && editCode != null && i == 0) {
                    Intent intent = new Intent(mFragmentActivity, ActivityResetPsw.class);
                    intent.putExtra("Account", account);
                    // The next screen receives the typed code, not the verifyCode field returned
                    // by getVerifyCode, and uses it for the reset call.
                    intent.putExtra("VerifyCode", editCode);
                    mFragmentActivity.startActivity(intent);
                } else {
                    ToastUtils.showToastOnUiThread(mFragmentActivity,
                            ResourceHelper.getString(mFragmentActivity, R.string.Rb));
                }
            }
        });

        // The confirm button's enabled state comes only from these callbacks, not from a text
        // watcher.
        vh.vVerifyCode.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void onBtnNotClickable() {
                vh.vConfirm.setEnabled(false);
            }

            @Override
            public void onBtnClickable() {
                vh.vConfirm.setEnabled(true);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        vh.vHintLogo.setImageResource(R.mipmap.E);
        vh.vHintTitle.setText(ResourceHelper.getString(mFragmentActivity, R.string.qf));
        //显示打码后的账号
        vh.vHintText.setText(
                String.format(ResourceHelper.getString(mFragmentActivity, R.string.N9), ParamsFormatter.blurPhone(account))
        );
    }
}
