/*
 * Drives one password-entry page whose behaviour is chosen by an integer path read from the
 * fragment arguments. The paths are registration with a nickname, password reset, setting an
 * initial password, a two-step old-then-new password change, and account unregistration. initData
 * reads the path and the activity-wide VmAccountLoginMaster, and onInitView builds the view holder
 * and lays out the page for that path. initViewEvent wires listeners that copy typed text into
 * fields and enable or disable the Next button. Next goes through toNextEvent, which validates the
 * fields, runs the matching SDK call inside a ThreadExeUtil task between a DialogTimedTip show and
 * close, then navigates by the result code. The view model supplies the account, country code and
 * verification code, and it receives the flags and password this page sets.
 */
package com.pw.app.ipcpro.presenter.account.master;

import immersive.ImmersiveUtil;

import app.click.TextChangedListener;

import bus.AppEventBus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.account.master.FragmentAccountLoginPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountThirdRelateLoginPage;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.SingleButtonDialog;
import com.pw.app.ipcpro.model.bus.BusAccountEvent;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccountInputPassword;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.crypto.Md5Util;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import keyboard.KeyboardUtil;
import edittext.EditTextHelper;
import navigation.ActivityNavigator;
import app.wifi.NetworkUtils;
import resources.ResourceHelper;
import logging.Logger;

public class PresenterAccountSetUpPasswordPage extends PresenterFragmentBase {

    private static final String TAG = "PresenterAccountSetUpPasswordPage";

    /**
     * Null until onInitView assigns it, and it stays null if the fragment had no view there; every
     * listener and updateDifferentUi dereferences it.
     */
    VhLayoutAccountInputPassword vh;

    /**
     * Obtained with the activity as the ViewModelProvider owner, so every fragment of the same
     * activity that does the same gets this one instance and its account state.
     */
    VmAccountLoginMaster vmAccountLoginMaster;

    /**
     * Taken from the "keyPageOperatePath" argument, defaulting to 0 when the argument or the whole
     * bundle is missing. The branches handle 0, 1, 2, 10, 11 and 32; any other value leaves the
     * page untitled and makes Next do nothing.
     */
    int operatePath = 0;

    /**
     * Only read while operatePath is 10. toNextEvent moves it to the new-password step, and the
     * back button or a 104 result from modifyPsw moves it back.
     */
    int modifyPasswordStep = ModifyPasswordStep.StepInputOldPsw;

    String inputNickname;

    /**
     * The single password box fills this only on path 10 at the old-password step; at every other
     * time the same box fills inputPassword instead.
     */
    String inputPasswordOld;

    String inputPassword;

    String inputPasswordAgain;

    /**
     * Visibility toggles for the two password boxes. Both start false, so the first click sets
     * true and shows the visible icon.
     */
    boolean passwordVisible;

    boolean passwordAgainVisible;

    @Override
    public void initData(Fragment fragment) {
        ImmersiveUtil.setStatusBarColor(mFragmentActivity, mFragmentActivity.getResources().getColor(R.color.status_bar_color));

        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);

        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            // A missing key also gives 0, so a page opened without arguments takes the
            // registration layout and action.
            operatePath = bundle.getInt("keyPageOperatePath", 0);
        }
        Logger.info("PresenterAccountSetUpPasswordPage [accountOperate]initData - operatePath: "
                + operatePath + " accountInfo: " + vmAccountLoginMaster.accountInfo + " produceVerifyCode: " + vmAccountLoginMaster.produceVerifyCode);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // On path 10 at the new-password step, back returns to the old-password step instead of
        // leaving the page. inputPasswordOld is kept, so updateDifferentUi refills it. Every other
        // case pops the fragment.
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vNext);
                if (operatePath == 10) {
                    Logger.info("PresenterAccountSetUpPasswordPage vBack.setOnClick - modifyPasswordStep: " + modifyPasswordStep);
                    if (modifyPasswordStep == ModifyPasswordStep.StepInputOldPsw) {
                        toBackFragment();
                    } else {
                        modifyPasswordStep = ModifyPasswordStep.StepInputOldPsw;
                        updateDifferentUi();
                    }
                } else if (operatePath == 32) {
                    toBackFragment();
                } else {
                    toBackFragment();
                }
            }
        });

        // The text goes through onPasswordEditChange, which decides by path and step whether it is
        // the old or the new password.
        vh.vPasswordEdit.setTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    onPasswordEditChange(s.toString());
                }
            }
        });

        vh.vPasswordAgainEdit.setTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    onPasswordAgainEditChange(s.toString());
                }
            }
        });

        vh.vPasswordVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vNext);
                Logger.info("PresenterAccountSetUpPasswordPage vPasswordVisible.setOnClick - passwordVisible: " + passwordVisible);
                // The flag is flipped first so the edit box and the icon are both set from the new
                // value; the cursor is then put back at the end of the text.
                passwordVisible = !passwordVisible;
                EditTextHelper.setPasswordVisible(vh.vPasswordEdit, passwordVisible);
                EditTextHelper.moveCursorToEnd(vh.vPasswordEdit);
                vh.vPasswordVisible.setImageResource(passwordVisible ? R.drawable.ic_password_visible : R.drawable.ic_password_invisible);
            }
        });

        vh.vPasswordAgainVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vNext);
                Logger.info("PresenterAccountSetUpPasswordPage vPasswordVisible.setOnClick - passwordAgainVisible: " + passwordAgainVisible);
                passwordAgainVisible = !passwordAgainVisible;
                EditTextHelper.setPasswordVisible(vh.vPasswordAgainEdit, passwordAgainVisible);
                EditTextHelper.moveCursorToEnd(vh.vPasswordAgainEdit);
                vh.vPasswordAgainVisible.setImageResource(passwordAgainVisible ? R.drawable.ic_password_visible : R.drawable.ic_password_invisible);
            }
        });

        // The nickname is only stored and never affects Next. Its emptiness is checked later in
        // registerAccountAsync, after spaces are removed.
        vh.vNickNameEdit.setTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    inputNickname = s.toString();
                }
            }
        });

        vh.vNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vNext);
                toNextEvent();
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @Override
    public void onInitView() {
        // A null root view means the fragment has no layout yet, so the method leaves vh unset
        // rather than binding to nothing.
        View fragmentRootView = mFragment.getView();
        if (fragmentRootView == null) {
            Logger.error("PresenterAccountSetUpPasswordPage onInitView - Fragment.getView is null");
            return;
        }

        vh = new VhLayoutAccountInputPassword(fragmentRootView);

        KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vNext);

        // Lays out the page for the path first, then Next is disabled for every path; only the
        // length checks in the text listeners enable it later.
        updateDifferentUi();

        vh.vNext.disable();
    }

    /**
     * At the old-password step only that field's length counts. For example, "abc12" keeps Next
     * disabled and a sixth character enables it. In every other case both new-password fields must
     * reach 6 characters, so "abcdef" with "abc" in the second box stays disabled. Content rules
     * and whether the two fields match are only checked when Next is pressed.
     */
    void onPasswordEditChange(String s) {
        if (s == null) {
            return;
        }

        if ((operatePath == 10) && (modifyPasswordStep == ModifyPasswordStep.StepInputOldPsw)) {
            inputPasswordOld = s;
            if (TextUtils.isEmpty(inputPasswordOld)) {
                vh.vNext.disable();
            } else if (CollectUtil.getLen(inputPasswordOld) >= 6) {
                vh.vNext.enable();
            } else {
                vh.vNext.disable();
            }
        } else {
            inputPassword = s;
            if (TextUtils.isEmpty(inputPassword)) {
                vh.vNext.disable();
            } else {
                if ((CollectUtil.getLen(inputPassword) >= 6) && (CollectUtil.getLen(inputPasswordAgain) >= 6)) {
                    vh.vNext.enable();
                } else {
                    vh.vNext.disable();
                }
            }
        }
    }

    /**
     * Mirrors the new-password branch of onPasswordEditChange from the second box, reading the
     * stored inputPassword, so typing the boxes in either order ends with the same button state.
     */
    void onPasswordAgainEditChange(String s) {
        if (s == null) {
            return;
        }

        inputPasswordAgain = s;

        if (TextUtils.isEmpty(inputPasswordAgain)) {
            vh.vNext.disable();
        } else {
            if ((CollectUtil.getLen(inputPassword) >= 6) && (CollectUtil.getLen(inputPasswordAgain) >= 6)) {
                vh.vNext.enable();
            } else {
                vh.vNext.disable();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    void updateDifferentUi() {
        Logger.info("PresenterAccountSetUpPasswordPage [accountOperate]updateDifferentUi - operatePath: " + operatePath);

        if (operatePath == 0) {
            vh.vTitle.setText(R.string.title_register_set_password);
            vh.vSetPasswordTip.setVisibility(View.VISIBLE);
            vh.vNickNameLayout.setVisibility(View.VISIBLE);
        } else if ((operatePath == 1) || (operatePath == 2)) {
            vh.vTitle.setText(R.string.title_set_new_password);
            vh.vExplain.setVisibility(View.VISIBLE);
            vh.vExplain.setText(R.string.explain_input_new_password);
        } else if (operatePath == 11) {
            vh.vTitle.setText(R.string.title_set_initial_password);
            String userName = AppClient.getInstance().getUserName();
            vh.vExplain.setText(mFragmentActivity.getString(R.string.explain_set_initial_password, userName));
            vh.vExplain.setVisibility(View.VISIBLE);
            vh.vNext.setText(R.string.confirm);
        } else if (operatePath == 10) {
            Logger.info("PresenterAccountSetUpPasswordPage [accountOperate]updateDifferentUi - modifyPasswordStep: " + modifyPasswordStep);
            if (modifyPasswordStep == ModifyPasswordStep.StepInputOldPsw) {
                vh.vTitle.setText(R.string.title_modify_password);
                vh.vExplain.setVisibility(View.VISIBLE);
                vh.vExplain.setText(R.string.explain_input_old_password);

                vh.vPasswordEdit.setHint(R.string.hint_old_password);
                // Going back to the old-password step restores the saved old password and enables
                // Next whenever it is non-empty; the 6-character rule is not applied here.
                if (TextUtils.isEmpty(inputPasswordOld)) {
                    vh.vPasswordEdit.setText("");
                    vh.vNext.disable();
                } else {
                    vh.vPasswordEdit.setText(inputPasswordOld);
                    vh.vNext.enable();
                }
                // Leaving the new-password step clears the second box and hides its layout, so
                // only one field is visible at the old-password step.
                vh.vPasswordAgainEdit.setText("");

                vh.vPasswordAgainEditLayout.setVisibility(View.GONE);
                vh.vNext.setText(R.string.next_step);
            } else {
                vh.vTitle.setText(R.string.title_set_new_password);
                vh.vExplain.setVisibility(View.VISIBLE);
                vh.vExplain.setText(R.string.explain_input_new_password);

                vh.vPasswordEdit.setHint(R.string.hint_new_password);
                // Entering the new-password step empties both boxes and disables Next, so the user
                // types the new password and its repeat from scratch.
                vh.vPasswordEdit.setText("");

                vh.vPasswordAgainEdit.setHint(R.string.hint_password_again);
                vh.vPasswordAgainEdit.setText("");
                vh.vPasswordAgainEditLayout.setVisibility(View.VISIBLE);

                vh.vNext.setText(R.string.confirm);
                vh.vNext.disable();
            }
        } else if (operatePath == 32) {
            vh.vTitle.setText(R.string.title_unregister_account);
            vh.vExplain.setVisibility(View.VISIBLE);
            // The explanation shows the account label followed by the account from the shared
            // accountInfo, which must already be set for this path.
            vh.vExplain.setText(ResourceHelper.getString2(mFragmentActivity, R.string.label_account) + ": " + vmAccountLoginMaster.accountInfo.getAccount());
            vh.vNext.setText(R.string.confirm);
        }
    }

    /**
     * Checks run in order: both fields non-empty, both fields equal, SDK password validity, then a
     * nickname with spaces removed. Each failure shows a toast and calls back 0 directly, before
     * any background work. For example, a nickname of "  a b " becomes "ab", while "   " becomes
     * empty and is rejected.
     */
    void registerAccountAsync(ICallbackP1<Integer> callbackP1) {

        Logger.info("PresenterAccountSetUpPasswordPage [accountOperate]registerAccountAsync");

        if (TextUtils.isEmpty(inputPassword) || TextUtils.isEmpty(inputPasswordAgain)) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.password_invalid);
            callbackP1.onCallback(0);
            return;
        }

        if (!TextUtils.equals(inputPassword, inputPasswordAgain)) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.password_not_match);
            callbackP1.onCallback(0);
            return;
        }

        if (!PwSdkVerify.PwVerifyUser.isPasswordValid(inputPassword)) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.password_invalid);
            callbackP1.onCallback(0);
            return;
        }

        if (inputNickname != null) {
            // Every space is removed, not only the leading and trailing ones, and the stripped
            // value replaces the field.
            inputNickname = inputNickname.replace(" ", "");
        }
        if (TextUtils.isEmpty(inputNickname)) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.nickname_empty);
            callbackP1.onCallback(0);
            return;
        }

        // Stored in the shared view model; the accountRegister call below does not take the
        // nickname.
        vmAccountLoginMaster.nickname = inputNickname;

        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        // The result callback is invoked from inside this Runnable, so it runs on whatever thread
        // execGlobal uses and not from the click handler.
        ThreadExeUtil.execGlobal("registerAccountAsync", new Runnable() {
            @Override
            public void run() {
                String countryCode = vmAccountLoginMaster.getCountryCode();
                String account = vmAccountLoginMaster.accountInfo.getAccount();
                int result = PwSdk.PwModuleUser.accountRegister(countryCode, account, inputPassword, vmAccountLoginMaster.inputVerifyCode);

                Logger.info("PresenterAccountSetUpPasswordPage [accountOperate]registerAccountAsync - countryCode: " + countryCode + " account: " + account
                        + " accountRegister result: " + result);

                // The dialog is closed before the result is mapped, so every branch, success or
                // failure, ends with it closed.
                DialogTimedTip.getInstance().postClose();

                // Result for the caller: 1 registered, 100 back to login with account event, -1 back, 0 stay
                if (result == 0) {
                    // The password is saved on the shared accountInfo because the automatic login
                    // after registration in toNextEvent reads the credentials from there.
                    vmAccountLoginMaster.accountInfo.setPassword(inputPassword);
                    result = 1;
                } else if (result == 100) {
                    String msg = ResourceHelper.getString2(mFragmentActivity, R.string.account_already_registered);
                    // This is the only branch that shows a dialog instead of a toast; keeping 100
                    // as the result sends the caller to the login page with the account.
                    SingleButtonDialog.newInstance().setContent(msg)
                            .setButtonText(ResourceHelper.getString2(mFragmentActivity, R.string.dialog_button_ok))
                            .postShow(mFragmentActivity);
                    result = 100;
                } else if (result == 300 || result == 801 || result == 802) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.verify_code_invalid);
                    result = -1;
                } else if (result == 209) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.account_invalid);
                    result = 0;
                } else if (result == 208) {
                    int accountMaxLength = vmAccountLoginMaster.getAccountMaxLength();
                    // The maximum account length comes from the view model and is put into the
                    // account_length_exceeds format string.
                    ToastUtils.showToastOnUiThread(mFragmentActivity, String.format(mFragmentActivity.getResources().getString(R.string.account_length_exceeds), accountMaxLength));
                    result = 0;
                } else {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.register_failed);
                    result = 0;
                }
                callbackP1.onCallback(result);
            }
        });
    }

    /**
     * Uses the same three validation steps as registration, with no nickname step, and reports
     * false synchronously on each failure.
     */
    void resetPasswordAsync(ICallbackP1<Boolean> callbackP1) {

        Logger.info("PresenterAccountSetUpPasswordPage [accountOperate]registerAccountAsync");

        if (TextUtils.isEmpty(inputPassword) || TextUtils.isEmpty(inputPasswordAgain)) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.password_invalid);
            callbackP1.onCallback(false);
            return;
        }

        if (!TextUtils.equals(inputPassword, inputPasswordAgain)) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.password_not_match);
            callbackP1.onCallback(false);
            return;
        }

        if (!PwSdkVerify.PwVerifyUser.isPasswordValid(inputPassword)) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.password_invalid);
            callbackP1.onCallback(false);
            return;
        }

        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        ThreadExeUtil.execGlobal("registerAccountAsync", new Runnable() {
            @Override
            public void run() {
                String account = vmAccountLoginMaster.accountInfo.getAccount();
                // The new password is sent as typed, together with the verification code stored in
                // the view model by an earlier step.
                int result = PwSdk.PwModuleUser.resetPsw(account, inputPassword, vmAccountLoginMaster.inputVerifyCode);

                Logger.info("PresenterAccountSetUpPasswordPage [accountOperate]registerAccountAsync - account: " + account
                        + " resetPsw result: " + result);

                DialogTimedTip.getInstance().postClose();
                if (result == 0) {
                    // On success the new password is saved on accountInfo, so the page the user
                    // returns to can use it.
                    vmAccountLoginMaster.accountInfo.setPassword(inputPassword);
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.reset_password_success);
                    callbackP1.onCallback(true);
                } else if (result == 104) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.password_error);
                    callbackP1.onCallback(false);
                } else if (result == 300 || result == 801 || result == 802) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.verify_code_invalid);
                    callbackP1.onCallback(false);
                } else {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_failed);
                    callbackP1.onCallback(false);
                }
            }
        });
    }

    /**
     * Dispatches on operatePath. Registration and reset delegate to the async helpers and navigate
     * in their callbacks, while the initial-password, modify and unregister branches validate and
     * call the SDK inline. Any validation failure returns after a toast and leaves the page as it
     * is.
     */
    void toNextEvent() {
        Logger.info("PresenterAccountSetUpPasswordPage [accountOperate]toNextEvent - modifyPasswordStep: " + modifyPasswordStep);

        if (operatePath == 0) {
            registerAccountAsync(new ICallbackP1<Integer>() {
                @Override
                public void onCallback(Integer result) {
                    Logger.info("PresenterAccountSetUpPasswordPage [accountOperate]toNextEvent - onCallback: " + result);
                    // A successful registration sets isRegisterSuc and logs in at once with the
                    // accountInfo that now holds the password. If login works, the page pops back
                    // to FragmentAccountLoginPage and starts ActivityMain; if not, it sets
                    // isRegisterSucAfterLoginFailed and only pops back.
                    if (result == 1) {
                        vmAccountLoginMaster.isRegisterSuc = true;
                        // 注册成功 ---> 自动登录
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.register_success);

                        DialogTimedTip.getInstance().postShow(mFragmentActivity);

                        vmAccountLoginMaster.accountLoginSync(mFragmentActivity, vmAccountLoginMaster.accountInfo, false, new ICallbackP1<Boolean>() {
                            @Override
                            public void onCallback(Boolean loginSuc) {
                                Logger.info("PresenterAccountSetUpPasswordPage [accountOperate]toNextEvent - onCallback: " + loginSuc);

                                DialogTimedTip.getInstance().postClose();
                                if (loginSuc) {
                                    toBackFragment(FragmentAccountLoginPage.class.getSimpleName());
                                    ActivityNavigator.startActivity(mFragmentActivity, ActivityMain.class);
                                } else {
                                    ToastUtils.showToastByResId(mFragmentActivity, R.string.login_failed);
                                    vmAccountLoginMaster.isRegisterSucAfterLoginFailed = true;
                                    toBackFragment(FragmentAccountLoginPage.class.getSimpleName());
                                }
                            }
                        });
                    } else if (result == -1) {
                        // -1 comes from the verification-code results, so the page pops back one
                        // level instead of staying.
                        toBackFragment();
                    } else if (result == 100) {
                        // 100 posts a BusAccountEvent of type 0 carrying the account before
                        // returning to FragmentAccountLoginPage. A result of 0 matches no branch,
                        // so the user stays on the page to edit the input.
                        AppEventBus.getInstance().post(new BusAccountEvent(0,
                                vmAccountLoginMaster.accountInfo.getAccount()));
                        toBackFragment(FragmentAccountLoginPage.class.getSimpleName());
                    }
                }
            });
        } else if ((operatePath == 1)
                || (operatePath == 2)) {
            resetPasswordAsync(new ICallbackP1<Boolean>() {
                @Override
                public void onCallback(Boolean result) {
                    Logger.info("PresenterAccountSetUpPasswordPage [accountOperate]toNextEvent - onCallback: " + result);
                    if (result) {
                        // The flag is set in the shared view model before popping. Path 1 returns
                        // to FragmentAccountLoginPage and path 2 to
                        // FragmentAccountThirdRelateLoginPage; a failed reset stays here.
                        vmAccountLoginMaster.isRefreshAfterFindPassword = true;
                        if (operatePath == 1) {
                            toBackFragment(FragmentAccountLoginPage.class.getSimpleName());
                        } else {
                            toBackFragment(FragmentAccountThirdRelateLoginPage.class.getSimpleName());
                        }
                    }
                }
            });
        } else if (operatePath == 11) {
            // Unlike registration, both fields are run through isPasswordValid and the match is
            // checked only afterwards.
            if (TextUtils.isEmpty(inputPassword) || !PwSdkVerify.PwVerifyUser.isPasswordValid(inputPassword)
                    || TextUtils.isEmpty(inputPasswordAgain) || !PwSdkVerify.PwVerifyUser.isPasswordValid(inputPasswordAgain)) {
                ToastUtils.showToastByResId(mFragmentActivity, R.string.password_invalid);
                return;
            }

            if (!TextUtils.equals(inputPassword, inputPasswordAgain)) {
                ToastUtils.showToastByResId(mFragmentActivity, R.string.password_not_match);
                return;
            }

            AppClient appClient = AppClient.getInstance();
            // The account comes from the logged-in AppClient, not from the view model used by the
            // registration and reset paths.
            String account = appClient.getUserName();
            Logger.info("PresenterAccountSetUpPasswordPage [accountOperate]toNextEvent - SetInitialPassword, account: " + account);
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showToastByResId(mFragmentActivity, R.string.account_empty);
                return;
            }

            DialogTimedTip.getInstance().postShow(mFragmentActivity);

            ThreadExeUtil.execGlobal("setInitialPasswordAsync", new Runnable() {
                @Override
                public void run() {
                    // The password string kept in the stored login response is passed as the old
                    // value. The new value is Md5Util.hashStr of the typed password, and the last
                    // argument is true.
                    String oldPswMd5 = appClient.getAccountClient().getAccountLoginResp().getPassword();
                    String newPswMd5 = Md5Util.hashStr(inputPassword);
                    int result = PwSdk.PwModuleUser.modifyPsw(account, oldPswMd5, newPswMd5, true);
                    Logger.info("PresenterAccountSetUpPasswordPage [accountOperate]toNextEvent - SetInitialPassword, modifyPsw, result: " + result);

                    DialogTimedTip.getInstance().postClose();

                    if (result == 0) {
                        // On success the login parameters get the account and the typed password,
                        // and the stored login response gets the hashed one, so both stored copies
                        // follow the new password.
                        appClient.getAccountParamLogin().setAccount(account);
                        appClient.getAccountParamLogin().setPassword(inputPassword);
                        appClient.getAccountClient().getAccountLoginResp().setNewPassword(newPswMd5);
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.set_initial_password_success);
                        toBackFragment();
                    } else if (result == 104) {
                        // 密码错误
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.password_error);
                    } else {
                        // Failures other than 104 are split by a connectivity check, so the user
                        // sees network_unavailable only when there is no internet access.
                        if (!NetworkUtils.hasInternetAccess(mFragmentActivity)) {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.network_unavailable);
                        } else {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_failed);
                        }
                    }
                }
            });
        } else if (operatePath == 10) {
            // The first step only checks the old password locally with isPasswordValid and makes
            // no server call; the server checks it at the final step.
            if (modifyPasswordStep == ModifyPasswordStep.StepInputOldPsw) {
                if (TextUtils.isEmpty(inputPasswordOld) || !PwSdkVerify.PwVerifyUser.isPasswordValid(inputPasswordOld)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.password_invalid);
                    return;
                }

                modifyPasswordStep = ModifyPasswordStep.StepInputNewPsw;
                updateDifferentUi();
            } else {
                if (TextUtils.isEmpty(inputPassword) || !PwSdkVerify.PwVerifyUser.isPasswordValid(inputPassword)
                        || TextUtils.isEmpty(inputPasswordAgain) || !PwSdkVerify.PwVerifyUser.isPasswordValid(inputPasswordAgain)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.password_invalid);
                    return;
                }

                if (!TextUtils.equals(inputPassword, inputPasswordAgain)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.password_not_match);
                    return;
                }

                // The second step repeats the initial-password checks, then requires a non-empty
                // logged-in user name before any request.
                String account = AppClient.getInstance().getUserName();
                Logger.info("PresenterAccountSetUpPasswordPage [accountOperate]toNextEvent - ModifyPassword, account: " + account);
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.account_empty);
                    return;
                }

                DialogTimedTip.getInstance().postShow(mFragmentActivity);

                ThreadExeUtil.execGlobal("modifyPasswordAsync", new Runnable() {
                    @Override
                    public void run() {
                        // Both passwords are passed as typed, with false as the last argument, and
                        // no hashing is done in this branch.
                        int result = PwSdk.PwModuleUser.modifyPsw(account, inputPasswordOld, inputPassword, false);
                        Logger.info("PresenterAccountSetUpPasswordPage [accountOperate]toNextEvent - modifyPsw, result: " + result);

                        DialogTimedTip.getInstance().postClose();

                        if (result == 0) {
                            // On success the auto-login state is reset before logging out, and the
                            // login activity is then started with the back stack cleared.
                            BizAccount.resetAccountAutoLogin();
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.modify_password_success);
                            BizAccount.logoutAccount(mFragmentActivity);
                            ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                        } else if (result == 104) {
                            // 密码错误
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.password_error);
                            // A 104 result sends the user back to the old-password step. The view
                            // update is posted with runOnUiThread because it changes views, and
                            // inputPasswordOld is kept so the box is refilled.
                            if (modifyPasswordStep == ModifyPasswordStep.StepInputNewPsw) {
                                // 密码错误，这里应该跳转到上一步输入旧密码
                                modifyPasswordStep = ModifyPasswordStep.StepInputOldPsw;
                                mFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateDifferentUi();
                                    }
                                });
                            }
                        } else {
                            if (!NetworkUtils.hasInternetAccess(mFragmentActivity)) {
                                ToastUtils.showToastByResId(mFragmentActivity, R.string.network_unavailable);
                            } else {
                                ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_failed);
                            }
                        }
                    }
                });
            }
        } else if (operatePath == 32) {
            // Validates in the same order as registerAccountAsync, but failures only show a toast
            // and return.
            if (TextUtils.isEmpty(inputPassword) || TextUtils.isEmpty(inputPasswordAgain)) {
                ToastUtils.showToastByResId(mFragmentActivity, R.string.password_invalid);
                return;
            }

            if (!TextUtils.equals(inputPassword, inputPasswordAgain)) {
                ToastUtils.showToastByResId(mFragmentActivity, R.string.password_not_match);
                return;
            }

            if (!PwSdkVerify.PwVerifyUser.isPasswordValid(inputPassword)) {
                ToastUtils.showToastByResId(mFragmentActivity, R.string.password_invalid);
                return;
            }

            // The password is put on the shared accountInfo before the call, because
            // unregisterAccountAsync takes only the activity and a callback.
            vmAccountLoginMaster.accountInfo.setPassword(inputPassword);

            DialogTimedTip.getInstance().postShow(mFragmentActivity);

            vmAccountLoginMaster.unregisterAccountAsync(mFragmentActivity, new ICallbackP1<Boolean>() {
                @Override
                public void onCallback(Boolean result) {
                    DialogTimedTip.getInstance().postClose();
                    // Only success leaves the page, by restarting the login activity with the back
                    // stack cleared; on failure the dialog is closed and the user stays.
                    if (result) {
                        ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                    }
                }
            });
        }
    }

    /**
     * Holds the two step values as int constants, which are implicitly public static final; SOURCE
     * retention keeps the annotation out of the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModifyPasswordStep {
        int StepInputOldPsw = 0;
        int StepInputNewPsw = 1;
    }
}
