/*
 * Runs the page that links a third-party sign-in to an app account, in two steps: the user first
 * picks "new user" or "existing account", then, for an existing account, types an account and
 * password. Both paths end in toBindThirdAccountLoginAsync, which checks the input on a worker
 * thread, asks the SDK to bind, and on success calls toThirdLogin, which logs in again and retries
 * while the user id comes back as 0. thirdRelateStep, thirdBindType, the cleaned-up inputs and the
 * shared accountInfo carry state between the listeners and the worker thread. onInitView reads the
 * view model that initData fetches, and initViewEvent uses the view holder that onInitView builds,
 * so they must run in that order.
 */
package com.pw.app.ipcpro.presenter.account.master;

import immersive.ImmersiveUtil;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.account.master.FragmentAccountLoginPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpAccountPage;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccountThirdRelateLogin;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.Constant;
import com.pw.sdk.core.model.account.PwAccountLoginResp;
import com.pw.sdk.core.param.sys.ParamBindThirdAccount;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import logging.Logger;

import navigation.ActivityNavigator;

import keyboard.KeyboardUtil;

import edittext.EditTextHelper;

import app.click.TextChangedListener;

public class PresenterAccountThirdRelateLoginPage extends PresenterFragmentBase {
    static final String TAG = "PresenterAccountThirdRelateLoginPage";
    /**
     * Fixed provider name placed into the tip strings of both steps in updateUiByStep. It is not
     * read from accountInfo's third type.
     */
    static final String STR_GOOGLE = "Google";

    /**
     * Source-only annotation. Its int constants are the values of thirdRelateStep: 0 shows the
     * choice between a new and an existing account, 1 shows the account and password form.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThirdRelateStep {
        int StepSelectRelate = 0;
        int StepAccountRelate = 1;
    }

    /**
     * Built in onInitView and null before that, so every listener and updateUiByStep depend on
     * onInitView having found the fragment's root view.
     */
    VhLayoutAccountThirdRelateLogin vh;

    /**
     * Taken from the hosting activity's ViewModelProvider, so accountInfo and the country code are
     * the ones held at activity scope, not a per-fragment copy.
     */
    VmAccountLoginMaster vmAccountLoginMaster;

    /**
     * Current step, one of the ThirdRelateStep values. The back button and updateUiByStep branch
     * on it.
     */
    int thirdRelateStep;
    /**
     * Sent as ParamBindThirdAccount.bindType. It is 1 when an existing account is related (the
     * credentials are checked and sent) and 2 when the new-user dialog is confirmed (no
     * credentials). It stays 0 until one of those handlers sets it.
     */
    int thirdBindType;
    /**
     * Tracks the eye icon toggle; false until it is first tapped.
     */
    boolean passwordVisible;
    /**
     * Account and password as typed, with every space removed. Each stays null until its edit text
     * first reports a change.
     */
    String inputAccount;
    String inputPassword;

    String appName;
    /**
     * Login attempts repeated after a successful bind. It is reset to 0 on each successful bind,
     * and toThirdLogin stops retrying once it reaches 5.
     */
    int thirdLoginAfterBindRetryCount;

    @Override
    public void initData(Fragment fragment) {
        ImmersiveUtil.setStatusBarColor(mFragmentActivity, mFragmentActivity.getResources().getColor(R.color.color_status_bar));

        // The step is reset to the selection step after the view model is fetched, so each init
        // starts on the choice screen.
        this.vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);
        this.thirdRelateStep = ThirdRelateStep.StepSelectRelate;

        // The app name is cached here because both steps put it into their format strings.
        appName = ResourceHelper.getString2(this.mFragmentActivity, R.string.app_name);

        Logger.info("PresenterAccountThirdRelateLoginPage initData - accountInfo: " + this.vmAccountLoginMaster.accountInfo);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // On the selection step, back leaves the page. On the form step, back returns to the
        // selection step instead of popping the fragment.
        this.vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideSoftInput(mFragmentActivity, vh.vBack);

                if (thirdRelateStep == ThirdRelateStep.StepSelectRelate) {
                    toBackFragment();
                } else {
                    thirdRelateStep = ThirdRelateStep.StepSelectRelate;
                    updateUiByStep();
                }
            }
        });

        // Asks for confirmation first. Confirm binds at once as type 2 and skips every credential
        // check. Cancel leads to the existing-account form, just as vRelateExistAccountBtn does.
        this.vh.vNewUserLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmCancelDialog.getInstance()
                        .setTitleGravityCenter(true)
                        .setTitleBold(true)
                        .setContentText(mFragmentActivity.getString(R.string.third_relate_new_user_tip))
                        .setConfirmText(mFragmentActivity.getString(R.string.third_relate_new_user_confirm))
                        .setCancelText(mFragmentActivity.getString(R.string.third_relate_new_user_cancel))
                        .setOnConfirmEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                // Set before the async call, because the worker thread reads
                                // thirdBindType when it runs.
                                thirdBindType = 2;
                                // The timed tip is closed only from the callback, so it stays up
                                // until the bind or login path calls back.
                                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                                toBindThirdAccountLoginAsync(new ICallbackP1<Boolean>() {
                                    @Override
                                    public void onCallback(final Boolean success) {
                                        Logger.info("PresenterAccountThirdRelateLoginPage [accountOperate]toBindThirdAccountLoginAsync - onCallback: " + success);
                                        DialogTimedTip.getInstance().postClose();
                                    }
                                });
                            }
                        })
                        .setOnCancelEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                // Same effect as the existing-account button: the form step with
                                // bind type 1.
                                thirdRelateStep = ThirdRelateStep.StepAccountRelate;
                                thirdBindType = 1;
                                updateUiByStep();
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });

        this.vh.vRelateExistAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is set before updateUiByStep switches to the form, which clears both
                // fields and disables the login button.
                thirdRelateStep = ThirdRelateStep.StepAccountRelate;
                thirdBindType = 1;
                updateUiByStep();
            }
        });

        // Every edit goes through onAccountEditChange, which keeps inputAccount and the login
        // button state in sync.
        this.vh.vAccountEdit.setTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    onAccountEditChange(s.toString());
                }
            }
        });

        this.vh.vAccountClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideSoftInput(mFragmentActivity, vh.vBack);
                // The emptied text goes through the text listener, which hides the clear icon and
                // disables the login button.
                vh.vAccountEdit.setText("");
            }
        });

        this.vh.vPasswordEdit.setTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    onPasswordEditChange(s.toString());
                }
            }
        });

        this.vh.vPasswordClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideSoftInput(mFragmentActivity, vh.vBack);
                vh.vPasswordEdit.setText("");
            }
        });

        this.vh.vPasswordVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideSoftInput(mFragmentActivity, vh.vBack);
                Logger.info("PresenterAccountThirdRelateLoginPage PasswordVisibleIcon.setOnClick - passwordVisible: " + passwordVisible);
                // The flag is flipped first and then applied. Moving the cursor to the end keeps
                // the caret after the text, and the icon is swapped to match the new state.
                passwordVisible = !passwordVisible;
                EditTextHelper.setPasswordVisible(vh.vPasswordEdit, passwordVisible);
                EditTextHelper.moveCursorToEnd(vh.vPasswordEdit);
                vh.vPasswordVisible.setImageResource(passwordVisible ? R.drawable.ic_password_visible : R.drawable.ic_password_hidden);
            }
        });

        this.vh.vForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideSoftInput(mFragmentActivity, vh.vBack);
                // Opens the account setup page with argument 2 in fragment_container, on top of
                // this page.
                addFragment(R.id.fragment_container, FragmentAccountSetUpAccountPage.newInstance(2));
            }
        });

        this.vh.vRelateLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideSoftInput(mFragmentActivity, vh.vBack);
                // The button is enabled only when both inputs, stripped of spaces, have at least 6
                // characters. Full checks happen on the worker thread in
                // toBindThirdAccountLoginAsync.
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                toBindThirdAccountLoginAsync(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(final Boolean success) {
                        Logger.info("PresenterAccountThirdRelateLoginPage [accountOperate]toBindThirdAccountLoginAsync - onCallback: " + success);
                        DialogTimedTip.getInstance().postClose();
                    }
                });
            }
        });
    }

    /**
     * Strips the spaces, then updates the clear icon and the login button. The button is enabled
     * only when both stripped values have at least 6 characters. For example, "ab cd ef" becomes
     * "abcdef" (6 characters) and enables the button once the password also has 6 or more.
     * inputPassword may still be null here if the password field has not changed yet.
     */
    void onAccountEditChange(String s) {
        if (s == null) {
            return;
        }
        this.inputAccount = s.replaceAll(" ", "");
        if (TextUtils.isEmpty(inputAccount)) {
            this.vh.vAccountClear.setVisibility(View.GONE);
            this.vh.vRelateLoginBtn.disable();
        } else {
            this.vh.vAccountClear.setVisibility(View.VISIBLE);

            // Both lengths are checked again here, because either field may be the last one
            // edited.
            if (CollectUtil.getLen(inputAccount) >= 6 && CollectUtil.getLen(inputPassword) >= 6) {
                this.vh.vRelateLoginBtn.enable();
            } else {
                this.vh.vRelateLoginBtn.disable();
            }
        }
    }

    /**
     * Same as onAccountEditChange but for the password. Spaces are removed here too, so the value
     * sent to the bind never contains spaces.
     */
    void onPasswordEditChange(String s) {
        if (s == null) {
            return;
        }
        this.inputPassword = s.replaceAll(" ", "");
        if (TextUtils.isEmpty(inputPassword)) {
            this.vh.vPasswordClear.setVisibility(View.GONE);
            this.vh.vRelateLoginBtn.disable();
        } else {
            this.vh.vPasswordClear.setVisibility(View.VISIBLE);
            if (CollectUtil.getLen(inputAccount) >= 6 && CollectUtil.getLen(inputPassword) >= 6) {
                this.vh.vRelateLoginBtn.enable();
            } else {
                this.vh.vRelateLoginBtn.disable();
            }
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @Override
    public void onInitView() {
        View root = mFragment.getView();
        // Without a root view the holder is never built and vh stays null, so the method logs and
        // stops before touching any view.
        if (root == null) {
            Logger.error("PresenterAccountThirdRelateLoginPage onInitView - Fragment.getView is null");
            return;
        }

        this.vh = new VhLayoutAccountThirdRelateLogin(root);
        // Shows the current step before the account hint is chosen.
        updateUiByStep();

        // The hint depends on the region. A region that supports phone sign-in gets the
        // product-specific phone hint when the product check passes, otherwise the phone hint, or
        // the phone-or-custom hint when custom sign-up is allowed. Other regions get the e-mail
        // hint, or e-mail plus the custom-account text and suffix when custom sign-up is allowed.
        String countryCode = this.vmAccountLoginMaster.getCountryCode();
        boolean isSupportPhone = PwSdkVerify.PwVerifyUser.isRegionSupportPhone(countryCode);
        boolean isSignUpSupportCustom = PwSdkVerify.PwVerifyUser.isSignUpSupportCustom(countryCode);
        if (isSupportPhone) {
            // 支持手机号时，根据产品类型显示不同的提示
            if (Constant.isProductYuanLi("yuanli")) {
                this.vh.vAccountEdit.setHint(R.string.account_hint_phone_product);
            } else {
                this.vh.vAccountEdit.setHint(isSignUpSupportCustom ? R.string.account_hint_phone_custom : R.string.account_hint_phone);
            }
        } else {
            if (isSignUpSupportCustom) {
                String tip = ResourceHelper.getString2(this.mFragmentActivity, R.string.account_hint_email) + "/"
                        + ResourceHelper.getString2(this.mFragmentActivity, R.string.account_hint_custom)
                        + ResourceHelper.getString2(this.mFragmentActivity, R.string.account_hint_custom_suffix);
                this.vh.vAccountEdit.setHint(tip);
            } else {
                this.vh.vAccountEdit.setHint(R.string.account_hint_email);
            }
        }
    }

    /**
     * Shows one of two layouts from thirdRelateStep. Entering the form step always empties both
     * fields and disables the login button, so typing has to start again after switching steps.
     */
    void updateUiByStep() {
        final boolean step1 = this.thirdRelateStep == ThirdRelateStep.StepSelectRelate;
        if (step1) {
            // The argument order differs between the steps: the selection tip takes the provider
            // and then the app name, the form tip takes the app name and then the provider.
            String tip = this.mFragmentActivity.getString(R.string.third_relate_select_tip_format, STR_GOOGLE, this.appName);
            this.vh.vRelateAccountTip.setText(tip);
            this.vh.vFirstRelateLayout.setVisibility(View.VISIBLE);
            this.vh.vRelateLoginLayout.setVisibility(View.GONE);
            this.vh.vRelateExistAccountBtn.setText(this.mFragmentActivity.getString(R.string.third_relate_exist_account_format, this.appName));
        } else {
            String tip = this.mFragmentActivity.getString(R.string.third_relate_account_tip_format, this.appName, STR_GOOGLE);
            this.vh.vRelateAccountTip.setText(tip);
            this.vh.vFirstRelateLayout.setVisibility(View.GONE);
            this.vh.vRelateLoginLayout.setVisibility(View.VISIBLE);

            this.vh.vAccountEdit.setText("");
            this.vh.vPasswordEdit.setText("");
            this.vh.vRelateLoginBtn.disable();
            this.vh.vRelateLoginBtn.setText(this.mFragmentActivity.getString(R.string.third_relate_login_format, this.appName));
        }

    }

    /**
     * Runs the bind on the global executor and reports the outcome through callbackP1. For type 1
     * it checks, in order: the account is not empty, the password is valid, the account length is
     * in range, there is no emoji, there are no special characters, the network is connected, and
     * the account exists. Each failed check shows a toast and calls back false. It reads
     * inputAccount and inputPassword when the task runs, not when the button was tapped.
     */
    void toBindThirdAccountLoginAsync(ICallbackP1<Boolean> callbackP1) {
        Logger.info("PresenterAccountThirdRelateLoginPage [accountOperate]toBindThirdAccountLoginAsync - thirdBindType: " + thirdBindType + " accountInfo: " + vmAccountLoginMaster.accountInfo);

        ThreadExeUtil.execGlobal("toBindThirdAccountLoginAsync", new Runnable() {
            @Override
            public void run() {
                if (thirdBindType == 1) {
                    if (TextUtils.isEmpty(inputAccount)) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_account_empty);
                        callbackP1.onCallback(false);
                        return;
                    }

                    // 检测密码
                    if (!PwSdkVerify.PwVerifyUser.isPasswordValid(inputPassword)) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_password_invalid);
                        callbackP1.onCallback(false);
                        return;
                    }

                    // The length must be from 6 to the maximum inclusive. For example, if
                    // getAccountMaxLength returns 32, "abc12" (5 characters) fails and the toast
                    // is formatted with 32.
                    int accountMaxLength = vmAccountLoginMaster.getAccountMaxLength();
                    if (inputAccount.length() < 6 || inputAccount.length() > accountMaxLength) {
                        ToastUtils.showToastOnUiThread(mFragmentActivity, String.format(mFragmentActivity.getResources().getString(R.string.tip_account_length_format), accountMaxLength));
                        callbackP1.onCallback(false);
                        return;
                    }

                    if (PwSdkVerify.PwVerifyUser.isContainEmoji(inputAccount)) {
                        ToastUtils.showToastOnUiThread(mFragmentActivity, String.format(mFragmentActivity.getResources().getString(R.string.tip_account_emoji_format),
                                PwSdkVerify.PwVerifyUser.getEmoji(inputAccount)));
                        callbackP1.onCallback(false);
                        return;
                    }

                    if (PwSdkVerify.PwVerifyUser.isContainSpecialChar(inputAccount)) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_account_special_char);
                        callbackP1.onCallback(false);
                        return;
                    }

                    // Connectivity is checked after the local checks, so input errors are reported
                    // even when offline, and before the remote existence query that needs the
                    // network.
                    if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_check_failed);
                        callbackP1.onCallback(false);
                        return;
                    }

                    // Blocking call on this worker thread. The bind goes ahead only when the
                    // account exists.
                    boolean isExist = PwSdk.PwModuleUser.isAccountExist(inputAccount);
                    if (!isExist) {
                        ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString2(mFragmentActivity, R.string.tip_account_not_exist));
                        callbackP1.onCallback(false);
                        return;
                    }
                }

                // The third-party type, id and token come from the view model's accountInfo, for
                // either bind type.
                ParamBindThirdAccount bindThirdAccount = new ParamBindThirdAccount();
                bindThirdAccount.thirdType = vmAccountLoginMaster.accountInfo.getThirdType();
                bindThirdAccount.thirdId = vmAccountLoginMaster.accountInfo.getThirdId();
                bindThirdAccount.thirdToken = vmAccountLoginMaster.accountInfo.getThirdToken();
                bindThirdAccount.bindType = thirdBindType;

                // For type 1, an "@" decides e-mail (relate type 1, sent as typed) or phone
                // (relate type 2, sent through formatPhoneAccount). accountInfo keeps the
                // unformatted input in both cases. For type 2, the credentials are emptied and the
                // relate type is set to 0, so accountInfo carries no account or password into the
                // following login.
                if (thirdBindType == 1) {
                    //电话号统一格式化
                    if (inputAccount.contains("@")) {
                        vmAccountLoginMaster.accountInfo.setThirdRelateType(1);
                        vmAccountLoginMaster.accountInfo.setAccount(inputAccount);
                        vmAccountLoginMaster.accountInfo.setPassword(inputPassword);
                        bindThirdAccount.param1 = inputAccount;
                        bindThirdAccount.param2 = inputPassword;
                    } else {
                        vmAccountLoginMaster.accountInfo.setThirdRelateType(2);
                        vmAccountLoginMaster.accountInfo.setAccount(inputAccount);
                        vmAccountLoginMaster.accountInfo.setPassword(inputPassword);
                        bindThirdAccount.param1 = PwSdkVerify.PwVerifyUser.formatPhoneAccount(inputAccount);
                        bindThirdAccount.param2 = inputPassword;
                    }
                } else {
                    vmAccountLoginMaster.accountInfo.setAccount("");
                    vmAccountLoginMaster.accountInfo.setPassword("");
                    vmAccountLoginMaster.accountInfo.setThirdRelateType(0);
                }

                // Blocking bind. 0 is success, the codes listed below each show their own toast,
                // and any other value shows the generic relate-login failure.
                int result = PwSdk.PwModuleUser.bindThirdAccount(bindThirdAccount);
                Logger.info("PresenterAccountThirdRelateLoginPage [accountOperate]toBindThirdAccountLoginAsync - thirdBindAccount, result: " + result + "\n bindThirdAccount: " + bindThirdAccount + "\n accountInfo: " + vmAccountLoginMaster.accountInfo);

                //成功
                if (result == 0) {
                    // Reset before the login starts, so the retry cap in toThirdLogin counts only
                    // attempts for this bind.
                    thirdLoginAfterBindRetryCount = 0;
                    // 账号绑定成功后，重新触发第三方登录接口,发起第三方关联登录
                    toThirdLogin(true, callbackP1);
                }
                else if (result == 2401 || result == 2402) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_bind_rejected);
                    callbackP1.onCallback(false);
                }
                else if (result == 104) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_bind_auth_failed);
                    callbackP1.onCallback(false);
                }
                else if (result == 801 || result == 802) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_bind_account_unavailable);
                    callbackP1.onCallback(false);
                } else {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_relate_login_failed);
                    callbackP1.onCallback(false);
                }
            }
        });
    }

    /**
     * Logs in with the shared accountInfo. On success it reads the global login response. A user
     * id above 0 shows the success toast, pops back to the FragmentAccountLoginPage entry and
     * starts ActivityMain, without invoking callbackP1 in that branch. A user id of 0 while
     * retrying schedules another attempt. A negative id or a failed login shows the failure toast
     * and calls back false.
     */
    void toThirdLogin(final boolean isRetry, final ICallbackP1<Boolean> callbackP1) {
        Logger.info("PresenterAccountThirdRelateLoginPage [accountOperate]toThirdLogin - isRetry: " + isRetry + " thirdLoginAfterBindRetryCount: " + thirdLoginAfterBindRetryCount);

        vmAccountLoginMaster.accountLoginAsync(mFragmentActivity, vmAccountLoginMaster.accountInfo, false, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(final Boolean success) {
                Logger.info("PresenterAccountThirdRelateLoginPage [accountOperate]toThirdLogin - accountLoginSync: " + success);
                if (success) {
                    PwAccountLoginResp accountLoginResp = AppClient.getInstance().getAccountClient().getAccountLoginResp();
                    Logger.info("PresenterAccountThirdRelateLoginPage [accountOperate]toThirdLogin - accountLoginResp: " + accountLoginResp);

                    if (accountLoginResp.getUserId() > 0) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_relate_login_success);

                        //进入主界面
                        toBackFragment(FragmentAccountLoginPage.class.getSimpleName());
                        ActivityNavigator.startActivity(mFragmentActivity, ActivityMain.class);
                    } else if (accountLoginResp.getUserId() == 0) {
                        if (isRetry) {
                            // Trace: the count is 0 after the bind. Attempts one to five each find
                            // id 0 and raise the count to 1 through 5, with a retry 1000 ms later.
                            // The sixth attempt sees 5 and gives up. That makes six login attempts
                            // at most, about five seconds apart in total.
                            if (thirdLoginAfterBindRetryCount >= 5) {
                                ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_relate_login_failed);
                                callbackP1.onCallback(false);
                            } else {
                                thirdLoginAfterBindRetryCount++;

                                // 这里延迟1s重试
                                ThreadExeUtil.getUiHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toThirdLogin(true, callbackP1);
                                    }
                                }, 1000);
                            }
                        } else {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_relate_login_failed);
                            callbackP1.onCallback(false);
                        }
                    } else {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_relate_login_failed);
                        callbackP1.onCallback(false);
                    }
                } else {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_relate_login_failed);
                    callbackP1.onCallback(false);
                }
            }
        });
    }
}
