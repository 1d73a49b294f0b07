/*
 * Dialog for a Wi-Fi name and password. Chained setters store the texts, onAfterUIInited copies
 * them into the view holder built in onViewCreated, and confirm returns {name, password}. Unlike
 * the name-and-password dialog, it has no password-length rule, no visibility toggle and no
 * name-field lock.
 */
package com.pw.app.ipcpro.component.common;

import app.click.ThrottleClickListener;

import keyboard.KeyboardUtil;

import android.os.Bundle;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.BaseViewDialog;
import com.pw.app.ipcpro.viewholder.VhDialogInputWifiPassword;

import callback.StringArrayResultListener;

/**
 * <h1>对话框 - 输入Wi-Fi密码</h1>
 */
public class DialogFragmentInputWifiPassword extends BaseViewDialog {

    /**
     * The setters only store these values; the views read them in onAfterUIInited.
     */
    private String ssid, password;
    private String title, nameHint, passwordHint;
    private VhDialogInputWifiPassword vh;
    private StringArrayResultListener onResult;

    public static DialogFragmentInputWifiPassword getInstance() {
        DialogFragmentInputWifiPassword v = new DialogFragmentInputWifiPassword();
        return v;
    }

    @Override
    protected int getResId() {
        return R.layout.dialogInputWifiPassword;
    }

    @Override
    protected void onAfterUIInited() {
        vh.vDialogTitle.setText(title);
        vh.vWifiName.setHint(nameHint);
        vh.vWifiPassword.setHint(passwordHint);
        vh.vWifiName.setText(ssid);
        vh.vWifiPassword.setText(password);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogInputWifiPassword(view);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Both buttons hide the keyboard before closing.
                KeyboardUtil.hide(view.getContext(), view);
                postClose();
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                KeyboardUtil.hide(view.getContext(), view);
                if (onResult != null) {
                    // Values are read at click time, so user edits take precedence over setSsid
                    // and setPassword; the listener runs before postClose.
                    onResult.onResult(new String[]{vh.vWifiName.getText().toString(), vh.vWifiPassword.getText().toString()});
                }
                postClose();
            }
        });
    }

    public DialogFragmentInputWifiPassword setNameHint(String hint) {
        nameHint = hint;
        return this;
    }

    public DialogFragmentInputWifiPassword setPassword(String password) {
        this.password = password;
        return this;
    }

    public DialogFragmentInputWifiPassword setPasswordHint(String hint) {
        passwordHint = hint;
        return this;
    }

    /**
     * 点击确认后给出 {wifi name,wifi password}。
     */
    public DialogFragmentInputWifiPassword setResultListener(StringArrayResultListener onResult) {
        this.onResult = onResult;
        return this;
    }

    public DialogFragmentInputWifiPassword setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public DialogFragmentInputWifiPassword setTitle(String title) {
        this.title = title;
        return this;
    }
}
