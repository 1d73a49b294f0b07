/*
 * Dialog that collects a Wi-Fi name and password and returns them as a two-element string array.
 * Callers configure it through chained setters, and onAfterUIInited copies the stored values into
 * the view holder, so it depends on onViewCreated having created vh first. The password field
 * gates the confirm button: a non-empty password shorter than eight characters disables it.
 * Confirm hides the keyboard, reports {name, password} to the listener if one is set, and closes.
 * Cancel only hides the keyboard and closes.
 */
package com.pw.app.ipcpro.component.common;

import app.click.ThrottleClickListener;

import app.click.TextChangedListener;

import com.pw.app.ipcpro.utils.ViewUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.ThemedDialogViewSetting;
import com.pw.app.ipcpro.dialog.base.BaseViewDialog;
import com.pw.app.ipcpro.viewholder.VhDialogInputWifiNameAndPassword;
import com.un.componentax.dialog.DialogWindowParams;

import edittext.EditTextHelper;

import keyboard.KeyboardUtil;

import trace.TraceLog;

import logging.Logger;

import callback.StringArrayResultListener;

/**
 * <h1>对话框 - 输入Wi-Fi名称和密码</h1>
 */
public class DialogFragmentInputWifiNameAndPassword
        extends BaseViewDialog {

    private static final String TAG = "DialogInputWifiAnd";

    /**
     * These hold the setter values until onAfterUIInited pushes them into the views.
     */
    private String ssid, password;
    private String title, nameHint, passwordHint;
    private VhDialogInputWifiNameAndPassword vh;
    private StringArrayResultListener onResult;
    private boolean mNameEditDisabled;


    public static DialogFragmentInputWifiNameAndPassword getInstance() {
        DialogFragmentInputWifiNameAndPassword v = new DialogFragmentInputWifiNameAndPassword();
        return v;
    }

    /**
     * Returns true only for a non-empty string made entirely of whitespace; null and "" return
     * false. For example, "  " gives true and " a" gives false.
     */
    private static boolean isOnlyWhitespace(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected int getResId() {
        return R.layout.dialogInputWifiNameAndPassword;
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm, int gravity) {
        // Width is the dialogWidth dimension rather than a fraction of the screen; the full screen
        // width is offered as the maximum.
        int w = context.getResources().getDimensionPixelSize(com.un.utila.R.dimen.dialogWidth);
        TraceLog.log("DialogFragmentInputWifiNameAndPassword: initDialogWindowSetting() w=" + w);
        setDialogWindowSetting(new DialogWindowParams() {
            @Override
            public int getWidth() {
                return w;
            }

            public int getWidthMax() {
                return dm.widthPixels;
            }

            @Override
            public int getHeight() {
                // Height wraps the content, with 80% of the screen height offered as the maximum;
                // for example, 2000 px gives 1600.
                return WindowManager.LayoutParams.WRAP_CONTENT;
            }

            public int getHeightMax() {
                return (int) (dm.heightPixels * 0.8);
            }

            @Override
            public int getGravity() {
                return gravity;
            }
        });
    }

    @Override
    protected void onAfterUIInited() {
        vh.vDialogTitle.setText(title);
        vh.vWifiName.setHint(nameHint);
        vh.vWifiPassword.setHint(passwordHint);
        // The name field is locked only when a non-blank SSID is given
        if (mNameEditDisabled && !TextUtils.isEmpty(ssid) && !isOnlyWhitespace(ssid)) {
            vh.vWifiName.setEnabled(false);
            vh.vWifiName.setClickable(false);
        } else {
            vh.vWifiName.setEnabled(true);
            vh.vWifiName.setClickable(true);
        }
        // The SSID text is set whether or not the field is locked. For example, ssid "   " with
        // the flag on leaves the field editable and shows the spaces.
        vh.vWifiName.setText(ssid);
        vh.vWifiPassword.setText(password);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new ThemedDialogViewSetting() {
            @Override
            public void onViewCreated(View view) {
                // Pads the root view using the dialogPadding dimension.
                ViewUtils.setPadding(view, view.getResources().getDimensionPixelSize(com.un.utila.R.dimen.dialogPadding));
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogInputWifiNameAndPassword(view);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // The keyboard is hidden before closing so it does not stay up after the dialog
                // goes away.
                KeyboardUtil.hide(view.getContext(), view);
                postClose();
            }
        });
        vh.vUnseen.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // vUnseen and vSeen form a toggle pair in which only one is visible. Tapping the
                // visible one switches password visibility, puts the cursor at the end and swaps
                // which icon shows.
                EditTextHelper.setPasswordVisible(vh.vWifiPassword, true);
                EditTextHelper.moveCursorToEnd(vh.vWifiPassword);
                vh.vUnseen.setVisibility(View.GONE);
                vh.vSeen.setVisibility(View.VISIBLE);
            }
        });
        vh.vSeen.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                EditTextHelper.setPasswordVisible(vh.vWifiPassword, false);
                EditTextHelper.moveCursorToEnd(vh.vWifiPassword);
                vh.vUnseen.setVisibility(View.VISIBLE);
                vh.vSeen.setVisibility(View.GONE);
            }
        });

        vh.vWifiPassword.setTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is blocked only for 1 to 7 characters, so an empty password re-enables
                // it. For example, lengths 0 and 8 are accepted and length 5 is not.
                if (s.length() < 8 && s.length() != 0) {
                    vh.vConfirm.setBackgroundResource(R.drawable.drawableConfirmDisabled);
                    vh.vConfirm.setClickable(false);
                } else {
                    vh.vConfirm.setBackgroundResource(R.drawable.drawableConfirmEnabled);
                    vh.vConfirm.setClickable(true);
                }
            }
        });


        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Values are read from the fields at click time, so the user's edits replace
                // whatever setSsid and setPassword supplied.
                String w = vh.vWifiName.getText().toString();
                String p = vh.vWifiPassword.getText().toString();
                // The name is logged, while the password appears only as ***.
                Logger.info(TAG + ":onResult() values=[" + w + "],[***].");
                KeyboardUtil.hide(view.getContext(), view);
                if (onResult != null) {
                    // The array order is {name, password}, and the listener runs before the dialog
                    // is closed.
                    onResult.onResult(new String[]{w, p});
                }
                postClose();
            }
        });
    }

    public DialogFragmentInputWifiNameAndPassword setNameEditDisabled(boolean isNameEditDisabled) {
        this.mNameEditDisabled = isNameEditDisabled;
        return this;
    }

    public DialogFragmentInputWifiNameAndPassword setNameHint(String hint) {
        nameHint = hint;
        return this;
    }

    public DialogFragmentInputWifiNameAndPassword setPassword(String password) {
        this.password = password;
        return this;
    }

    public DialogFragmentInputWifiNameAndPassword setPasswordHint(String hint) {
        passwordHint = hint;
        return this;
    }

    /**
     * 点击确认后给出 {wifi name,wifi password}。
     */
    public DialogFragmentInputWifiNameAndPassword setResultListener(StringArrayResultListener onResult) {
        this.onResult = onResult;
        return this;
    }

    public DialogFragmentInputWifiNameAndPassword setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public DialogFragmentInputWifiNameAndPassword setTitle(String title) {
        this.title = title;
        return this;
    }
}
