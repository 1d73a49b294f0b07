/*
 * Lets the user view and change the nickname of the account held by AppClient. onInitView shows a
 * timed tip, then, in a Runnable passed to ThreadExeUtil.execGlobal, reads the cached nickname
 * from LocalAccountInfoSource, falls back to the SDK user info (caching it) and posts the result
 * into the name field on the UI thread. initViewEvent wires back, OK and a length-limiting text
 * watcher. OK saves through PwSdk in another execGlobal Runnable, caches the new name on success
 * and closes the activity. Every path that shows the tip also closes it.
 */
package com.pw.app.ipcpro.presenter.account;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import keyboard.KeyboardUtil;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.datarepo.account.LocalAccountInfoSource;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhChangeName;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModUserAppInfo;

public class PresenterChangeName extends PresenterAndroidBase {
    VhChangeName vh;

    /**
     * Read once when the presenter is created, so loading and saving both target the same account
     * id.
     */
    int userId = AppClient.getInstance().getUserId();
    String userName = AppClient.getInstance().getUserName();


    //-------------------------------------------- override method----------------------------------------------

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        vh.vName.setFuncImgHideShow(false);
        vh.vName.bindListeners();

        vh.vOK.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The tip is shown before validation, so each branch below must call postClose.
                DialogTimedTip.getInstance().postShow(mFragmentActivity);

                // This check runs on the click thread against the trimmed text; the Runnable reads
                // the field again, untrimmed, when it executes.
                if (vh.vName.getEditTextInfo().trim() != null &&
                        !"".equals(vh.vName.getEditTextInfo().trim())) {
                    ThreadExeUtil.execGlobal("setNickname", new Runnable() {
                        @Override
                        public void run() {
                            String xx = vh.vName.getEditTextInfo();
                            if (xx != null && !"".equals(xx)) {
                                // A return of 0 counts as success; any other value keeps the
                                // activity open and shows the failure toast.
                                int ret = PwSdk.PwModuleUser.setUserNickName(userId, xx);
                                DialogTimedTip.getInstance().postClose();

                                if (ret == 0) {
                                    // The local cache is updated only after the server accepted
                                    // the name, so the next onInitView shows the new value without
                                    // asking the SDK.
                                    LocalAccountInfoSource.getInstance().setAccountNickname(mFragmentActivity, userId, xx);
                                    KeyboardUtil.hideKeyboard(mFragmentActivity, mFragmentActivity.getWindow().getDecorView());
                                    mFragmentActivity.finish();
                                } else {
                                    ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString2(mFragmentActivity, R.string.change_nickname_failed));
                                }
                            } else {
                                ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString2(mFragmentActivity, R.string.nickname_empty));
                                DialogTimedTip.getInstance().postClose();
                            }
                        }
                    });

                } else {
                    DialogTimedTip.getInstance().postClose();
                    ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString2(mFragmentActivity, R.string.nickname_input_empty));
                }
            }
        });

        vh.vName.setEditTextOnTextChangeListener(mTextWatcher);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("setAccountInfo", new Runnable() {
            @Override
            public void run() {
                // The local cache is tried first; the SDK is queried only when it holds null or an
                // empty string.
                String nickname = LocalAccountInfoSource.getInstance().getAccountNickname(mFragmentActivity, userId);
                if (nickname == null || "".equals(nickname)) {
                    PwModUserAppInfo o = PwSdk.PwModuleUser.getAppUserInfo(userId);
                    if (o != null) {
                        nickname = o.getNickname();
                        // If getAppUserInfo returns null, nothing is cached and the field below is
                        // filled with the null or empty value.
                        LocalAccountInfoSource.getInstance().setAccountNickname(mFragmentActivity, userId, nickname);
                    }
                }
                DialogTimedTip.getInstance().postClose();
                // Copied into a local so the inner Runnable can capture it, since nickname is
                // reassigned above.
                String finalNickname = nickname;
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vh.vName.setEditTextInfo(finalNickname);
                    }
                });
            }
        });

    }

    //------------------------------------------------------- mTextWatcher -------------------------------------------------------------
    TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the sequence seen in beforeTextChanged; afterTextChanged tests its length to
        // decide whether to undo the edit.
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = vh.vName.getEditText().getSelectionStart();
            editEnd = vh.vName.getEditText().getSelectionEnd();
            // At 17 or more characters one character before the cursor is removed. For example,
            // with the cursor at 17 (editStart = editEnd = 17), delete(16, 17) drops the character
            // just typed.
            if (temp.length() >= 17) {

                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;

                // The trimmed text is written back and the cursor restored to where it was before
                // the deletion.
                vh.vName.setEditTextInfo(s.toString());
                vh.vName.setEditTextSelection(tempSelection);

            }
        }
    };


}
