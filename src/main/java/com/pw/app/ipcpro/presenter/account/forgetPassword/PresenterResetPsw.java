/*
 * Sets a new password for the account and verification code received in the launching Intent's
 * "Account" and "VerifyCode" extras. Each password field has a visibility toggle: a click negates
 * the Boolean held in liveDataIsPswVisible or liveDataIsConfirmPswVisible, and an observer applies
 * the new value to that field's input mode and icon. vReset is enabled only while both fields hold
 * at least six characters. A click checks the password rules and that both entries match, then
 * runs PwSdk.PwModuleUser.resetPsw off the UI thread behind the timed tip dialog. A result of 0
 * shows a success toast and calls ActivityAccountLoginMaster.startActClearTop; other results show
 * one of two error toasts.
 */
package com.pw.app.ipcpro.presenter.account.forgetPassword;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import observable.ObservableValue;

import keyboard.KeyboardUtil;

import edittext.EditTextHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.EditTextHintFont;
import com.pw.app.ipcpro.viewholder.VhResetPsw;
import com.pw.app.ipcpro.viewmodel.account.forgetPassword.VmResetPsw;
import com.pw.app.ipcpro.widget.WithDelEditTextView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.thread.ThreadExeUtil;

import logging.Logger;

public class PresenterResetPsw extends PresenterAndroidBase {
    private static final String TAG = "PresenterResetPsw";
    /**
     * account and verifyCode are set once in initData and read later by the reset Runnable on the
     * worker thread.
     */
    private String account;
    private String verifyCode;
    VhResetPsw vh;
    VmResetPsw vm;


    /**
     * Toggles by negation only; if the value was never set and is null, nothing changes, so the
     * toggle has no effect until an initial Boolean is present.
     */
    private void setPswVisible(ObservableValue<Boolean> obsBool) {
        Boolean visible = obsBool.getValue();
        if (visible == null) {
            return;
        }
        obsBool.setValue(!visible);
    }

    /**
     * Static helper shared by both observers: it applies the visibility, puts the cursor back
     * after the text, and picks one of two func images according to visible.
     */
    public static void setPwdVisible(WithDelEditTextView vPsw, Boolean visible) {
        EditTextHelper.setPasswordVisible(vPsw.getEditText(), visible);
        EditTextHelper.moveCursorToEnd(vPsw.getEditText());
        if (visible) {
            vPsw.setFuncImage(null, R.mipmap.z);
        } else {
            vPsw.setFuncImage(null, R.drawable.A2);
        }
    }

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        // The extra keys must match what the verification screen puts in its Intent; they are not
        // re-read after this.
        Intent intent = mFragmentActivity.getIntent();
        Bundle bundle = intent.getExtras();
        account = bundle.getString("Account");
        verifyCode = bundle.getString("VerifyCode");
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Visibility is applied only through these observers, so the click handlers never touch
        // the fields directly; the field always reflects the LiveData value.
        vm.liveDataIsPswVisible.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visible) {
                setPwdVisible(vh.vPsw, visible);
            }
        });
        vm.liveDataIsConfirmPswVisible.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visible) {
                setPwdVisible(vh.vConfirmPsw, visible);
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vPsw.setFuncOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setPswVisible(vm.liveDataIsPswVisible);
            }
        });

        vh.vConfirmPsw.setFuncOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setPswVisible(vm.liveDataIsConfirmPswVisible);
            }
        });

        vh.vReset.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                KeyboardUtil.hideKeyboard(mFragmentActivity, mFragmentActivity.getWindow().getDecorView());

                //校验密码是否合法及两次输入是否一致
                String psw = vh.vPsw.getEditTextInfo();
                // psw and confirmPsw are captured by the Runnable below, so edits made while the
                // request is running do not change what is sent.
                String confirmPsw = vh.vConfirmPsw.getEditTextInfo();

                // Validity is checked before equality, so a matching pair that breaks the rules
                // shows the validity toast, not the mismatch toast.
                if (!PwSdkVerify.PwVerifyUser.isPasswordValid(psw)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.l9);
                    return;
                }

                if (!psw.equals(confirmPsw)){
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.Qb);
                    return;
                }

                // Shown here on the UI thread and closed from the worker right after resetPsw
                // returns, before any result branch, so every outcome closes it.
                DialogTimedTip.getInstance().postShow(mFragmentActivity);

                // The reset request runs on the global executor under the name "ResetPsw", keeping
                // the network call off the UI thread.
                ThreadExeUtil.execGlobal("ResetPsw", new Runnable() {
                    @Override
                    public void run() {

                        Log.d(TAG, "onThrottleClick: account : " + account);

                        int i = PwSdk.PwModuleUser.resetPsw(account, psw, verifyCode);
                        Logger.logFormat("Reset psw result=%d", i);
                        DialogTimedTip.getInstance().postClose();

                        // Only 0 counts as success; any other value leaves the user on this screen
                        // with a toast.
                        if (i == 0) {
                            //密码重置成功提示
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showLongToast(mFragmentActivity,
                                            ResourceHelper.getString(mFragmentActivity, R.string.Lb));
                                    ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                                }
                            });
                        } else if (i == 300 || i == 801 || i == 802){
                            //这几个错误码使用单独的提示
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.of);
                        }else {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.Ub);
                        }
                    }
                });
            }
        });

        vh.vPsw.setPasswordInputType();
        vh.vConfirmPsw.setPasswordInputType();
        vh.vPsw.setEditTextOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //长度不足6个字符时按钮不可点击
                if (s.toString().length() >= 6 && vh.vConfirmPsw.getEditTextInfo().length() >= 6) {
                    vh.vReset.setEnabled(true);
                } else {
                    vh.vReset.setEnabled(false);
                }
            }
        });

        vh.vConfirmPsw.setEditTextOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //长度不足6个字符时按钮不可点击
                if (s.toString().length() >= 6 && vh.vPsw.getEditTextInfo().length() >= 6) {
                    vh.vReset.setEnabled(true);
                } else {
                    vh.vReset.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        vh.vPsw.setInputHint(ResourceHelper.getString(mFragmentActivity, R.string.A));
        vh.vConfirmPsw.setInputHint(ResourceHelper.getString(mFragmentActivity, R.string.ja));

        // Applied after the hints are set, to both password fields' inner EditText.
        EditTextHintFont.applySansSerifHint(vh.vPsw.getEditText());
        EditTextHintFont.applySansSerifHint(vh.vConfirmPsw.getEditText());
    }

}
