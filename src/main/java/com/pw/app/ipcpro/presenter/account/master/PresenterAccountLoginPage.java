/*
 * Runs the account login screen: it gates every server action on a region check, signs in by
 * password or a third-party token, offers a phone one-tap path, and can silently auto-login behind
 * a cover layout that mimics the start page. Framework callbacks run initData, then onInitView,
 * initDataEvent, initViewEvent and onAfterInit; every member that touches vh needs onInitView to
 * have built it. State lives in the activity-scoped VmAccountLoginMaster, chiefly its accountInfo,
 * which the text fields, auto-login, third-party login and bus events all read and write. Each
 * login path ends in ActivityMain on success or in a sub-fragment added into R.id.Bf.
 */
package com.pw.app.ipcpro.presenter.account.master;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import visibility.VisibilityHelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.click.TextChangedListener;
import app.click.ThrottleClickListener;

import navigation.ActivityNavigator;
import immersive.ImmersiveUtil;
import keyboard.KeyboardUtil;
import edittext.EditTextHelper;
import observer.ChangeObserver;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.account.PopupAccountHistory;
import com.pw.app.ipcpro.component.account.master.FragmentAccountOneTapLoginPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSelectRegionPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpAccountPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountThirdRelateLoginPage;
import com.pw.app.ipcpro.component.common.countrychoice.ActivityCountryChoice;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.helper.ThirdAuthHelper;
import com.pw.app.ipcpro.model.account.ModAccountLastLogin;
import com.pw.app.ipcpro.model.account.ModThirdAuthInfo;
import com.pw.app.ipcpro.model.bus.BusAccountEvent;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.model.server.http.account.ModThirdRemoteControlData;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingMallFeedBack;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccountLogin;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.crypto.ShaUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.Constant;
import com.pw.sdk.core.model.account.PwAccountLoginResp;
import com.un.componentax.act.ActivityResultHost;

import resources.ResourceHelper;

import ui.dialog.CommonAlertDialog;

import java.util.List;

import logging.Logger;

/**
 * Presenter for the login fragment; its lifecycle hooks are overrides of PresenterFragmentBase,
 * while onDestroy, onHiddenChanged and onResume are plain public methods that the owning fragment
 * is expected to call.
 */
public class PresenterAccountLoginPage extends PresenterFragmentBase {

    private static final String TAG = "PresenterAccountLoginPage";

    /**
     * Taken from a ViewModelProvider keyed on the activity, so sub-fragments added into R.id.Bf
     * from the same activity share this instance and its accountInfo.
     */
    VmAccountLoginMaster vmAccountLoginMaster;
    /**
     * Null until onInitView finds the fragment view; if getView is null there, vh stays null and
     * every later use of vh would fail.
     */
    VhLayoutAccountLogin vh;
    /**
     * Country code last applied to the UI; checkRegionChange compares it with the view model's
     * current code to decide whether the region UI needs a redraw.
     */
    String currCountryCode;
    /**
     * Account text with plain spaces removed, set by onAccountEditChange; it stays null until the
     * field first reports a change.
     */
    String inputAccount;
    /**
     * Password text with plain spaces removed, set by onPasswordEditChange; it is copied into
     * accountInfo only when the login button is pressed.
     */
    String inputPassword;
    /**
     * Starts false, so the password is hidden first; each tap on the eye icon flips it before it
     * is applied to the field.
     */
    boolean passwordVisible;
    /**
     * Login type used to pick which "last used" tip to show; set in initData from accountInfo and
     * replaced when a login succeeds with a different type.
     */
    public int lastLoginTypeForMark;

    // PwPhoneFast - start
    boolean hasShowPhoneFastNotReadyDialogWithGyFailed;
    /**
     * At most one dialog is tracked: showPhoneFastNotReadyDialog dismisses the previous one before
     * storing a new instance.
     */
    CommonAlertDialog phoneFastNotReadyDialog;

    /**
     * Safe to call before any dialog exists; the reference is kept after dismiss, so a second call
     * dismisses the same instance again.
     */
    void closePhoneFastNotReadyDialog() {
        if (phoneFastNotReadyDialog != null) {
            phoneFastNotReadyDialog.dismiss();
        }
    }

    // PwPhoneFast - end

    @Override
    public void initData(Fragment fragment) {
        Logger.info("PresenterAccountLoginPage [accountOperate]LOGIN PAGE- initData");

        // Scoped to mFragmentActivity rather than the fragment, so the view model outlives this
        // page when other pages are added over it.
        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity)
                .get(VmAccountLoginMaster.class);
        currCountryCode = vmAccountLoginMaster.getCountryCode();

        {
            // Maps the saved login to a tip marker: account type 100 with relate type 1 becomes 2,
            // with relate type 2 becomes 3, with any other relate type stays 100; a non-100 type
            // such as 5 is used as is.
            if (vmAccountLoginMaster.accountInfo.getAccountType() == 100) {
                if (vmAccountLoginMaster.accountInfo.getThirdRelateType() == 1) {
                    lastLoginTypeForMark = 2;
                } else if (vmAccountLoginMaster.accountInfo.getThirdRelateType() == 2) {
                    lastLoginTypeForMark = 3;
                } else {
                    lastLoginTypeForMark = 100;
                }
            } else {
                lastLoginTypeForMark = vmAccountLoginMaster.accountInfo.getAccountType();
            }
        }
        Logger.info("PresenterAccountLoginPage initData - lastLoginTypeForMark: " + lastLoginTypeForMark
                + " currCountryCode: " + currCountryCode
                + " isSimulateStartPageAutoLoginEnable: " + vmAccountLoginMaster.isSimulateStartPageAutoLoginEnable());
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // ThirdRemoteControl - start
        vmAccountLoginMaster.liveDataThirdRemoteControl.observe(lifecycleOwner, new ChangeObserver<ModThirdRemoteControlData>() {

            @Override
            public void onChangeWithCheck(ModThirdRemoteControlData data) {
                // isShowThirdGoogleEnable reads liveDataThirdRemoteControl's value, so each new
                // remote-control value re-runs the visibility of the third-party buttons.
                updateThirdLoginUi();
            }
        });
        //  ThirdRemoteControl - end

        // PwGoogleAuth - start
        vmAccountLoginMaster.liveDataThirdAuthInfo.observe(lifecycleOwner, new ChangeObserver<ModThirdAuthInfo>() {

            @Override
            public void onChangeWithCheck(ModThirdAuthInfo info) {
                Logger.info("PresenterAccountLoginPage liveDataGoogleSignAccount.observe - ModThirdAuthInfo: " + info);
                // Cleared before any check, so the value is consumed on every branch, including
                // the early returns below.
                vmAccountLoginMaster.liveDataThirdAuthInfo.clear();
                // The Google login button calls googleAuth with target 0; results carrying another
                // target belong to another caller and are ignored here.
                if (info.authTarget != 0) {
                    return;
                }
                // An unavailable result is reported with one of two toasts, telling an auth
                // failure apart from other unavailable outcomes.
                if (!info.isAuthAvailable()) {
                    if (info.isAuthFailed()) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.f1);
                    } else {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.G);
                    }
                    return;
                }
                // Type 100 with relate type 0 marks a plain third-party login; initData maps that
                // same pair to a marker of 100.
                vmAccountLoginMaster.accountInfo.setAccountType(100);
                vmAccountLoginMaster.accountInfo.setThirdId(info.id);
                vmAccountLoginMaster.accountInfo.setThirdToken(info.token);
                vmAccountLoginMaster.accountInfo.setThirdRelateType(0);
                // The id and token must be in accountInfo before toThirdLogin, which sends
                // accountInfo as is.
                toThirdLogin();
            }
        });
        // PwGoogleAuth - end

        // 账号类型 - start
        vmAccountLoginMaster.liveDataLoginSuccessAccountType.observe(lifecycleOwner, new ChangeObserver<Integer>() {

            @Override
            public void onChangeWithCheck(Integer value) {
                // 保存当前账号登录类型
                Logger.info("PresenterAccountLoginPage [accountOperate]liveDataLoginSuccessAccountType.observe - value: "
                        + value + " lastLoginTypeForMark: " + lastLoginTypeForMark);
                // Redraws the tip only when the type changed, so repeated successes with the same
                // type cause no UI work.
                if (lastLoginTypeForMark != value) {
                    lastLoginTypeForMark = value;
                    updateThirdLastLoginTip();
                }
            }
        });
        // 账号类型 - end
    }

    @Override
    public void initViewEvent() {

        // Region - start
        if (!Constant.isProductYuanLi("yuanli")) {
            // Region selection is wired only when Constant.isProductYuanLi is false; otherwise
            // checkSdkRegionServerOk saves "CN" itself and onInitView hides the region views.
            vh.vRegionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each click handler first hides the soft keyboard, using vLogin as the anchor
                    // view.
                    KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vLogin);
                    ActivityNavigator.startActivity(mFragmentActivity, ActivityCountryChoice.class);
                }
            });
        }
        // Region - end

        // Account Edit - start
        vh.vAccountEdit.setTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable is skipped, so inputAccount keeps its last value.
                if (s != null) {
                    onAccountEditChange(s.toString());
                }
            }
        });

        vh.vAccountClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vLogin);
                // Setting empty text fires the listener above, which hides the clear icon and
                // disables the login button.
                vh.vAccountEdit.setText("");
            }
        });

        vh.vAccountSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vLogin);
                // List is empty when no account has logged in before; a toast is shown instead of
                // an empty popup.
                List list = BizAccount.getAccountLoginHistoryDataWithCache();
                if (list.isEmpty()) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.i8);
                    return;
                }
                PopupAccountHistory history = new PopupAccountHistory(mFragmentActivity, list);
                // Drops the popup under the selector, offset 7 pixels down.
                history.showAsDropDown(vh.vAccountSelect, 0, 7);
                history.setOnSelectAccountCallback(new ICallbackP1<String>() {
                    @Override
                    public void onCallback(String account) {
                        // A null pick becomes empty text; the password is wiped so an old password
                        // is not left paired with a different account.
                        vh.vAccountEdit.setText(account != null ? account : "");
                        vh.vPasswordEdit.setText("");
                    }
                });
            }
        });
        // Account Edit - end

        // Password Edit - start
        vh.vPasswordEdit.setTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    onPasswordEditChange(s.toString());
                }
            }
        });
        vh.vPasswordClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vLogin);
                vh.vPasswordEdit.setText("");
            }
        });
        vh.vPasswordVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vLogin);
                Logger.info("PresenterAccountLoginPage PasswordVisibleIcon.setOnClick - passwordVisible: " + passwordVisible);
                // Flipped before use, so the log line above records the state before the tap.
                passwordVisible = !passwordVisible;
                EditTextHelper.setPasswordVisible(vh.vPasswordEdit, passwordVisible);
                // Keeps the caret after the last character once the field's display mode changes.
                EditTextHelper.moveCursorToEnd(vh.vPasswordEdit);
                // Icon H2 is shown while the password is visible and G2 while hidden.
                vh.vPasswordVisible.setImageResource(passwordVisible ? R.drawable.H2 : R.drawable.G2);
            }
        });
        // Password Edit - end
        vh.vContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vLogin);
                // A boolean resource picks between the mall feedback screen and the general
                // feedback screen; both are opened without a logged-in user.
                boolean useMallFeedback = ResourceHelper.getBoolean2(mFragmentActivity, R.bool.s);
                Logger.info("PresenterAccountLoginPage vContactUs.setOnClick - useMallFeedback: " + useMallFeedback);
                if (useMallFeedback) {
                    Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMallFeedBack.class);
                    // NO_LOGIN true tells the mall feedback presenter that no account is signed
                    // in.
                    intent.putExtra(PresenterAppSettingMallFeedBack.NO_LOGIN, true);
                    mFragmentActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent(mFragmentActivity, ActivityFeedback.class);
                    // The general feedback screen gets false under PresenterFeedback.key.
                    intent.putExtra(PresenterFeedback.key, false);
                    mFragmentActivity.startActivity(intent);
                }
            }
        });
        vh.vForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vLogin);
                // Each server-bound action first passes checkSdkRegionServerOk; a false result
                // means a region dialog was shown or the server check failed, and nothing else
                // happens.
                checkSdkRegionServerOk(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean value) {
                        if (value) {
                            // Passes 1 to FragmentAccountSetUpAccountPage, while both register
                            // paths below pass 0.
                            addFragment(R.id.Bf, FragmentAccountSetUpAccountPage.newInstance(1));
                        }
                    }
                });
            }
        });

        vh.vToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vLogin);
                checkSdkRegionServerOk(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean value) {
                        // Reads the Boolean through CollectUtil.getValue rather than unboxing it
                        // directly as the other handlers do.
                        if (!CollectUtil.getValue(value)) {
                            return;
                        }

                        // When Constant.isProductYuanLi is true, registering goes to the one-tap
                        // page with path 4 if that button is on screen, else to the set-up page;
                        // otherwise it starts with region selection.
                        if (Constant.isProductYuanLi("yuanli")) {
                            if (VisibilityHelper.isVisible(vh.vPhoneOneTapLoginLayout)) {
                                toOneTapLoginPage(4);
                            } else {
                                addFragment(R.id.Bf, FragmentAccountSetUpAccountPage.newInstance(0));
                            }
                        } else {
                            addFragment(R.id.Bf, FragmentAccountSelectRegionPage.newInstance());
                        }
                    }
                });
            }
        });
        vh.vLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vLogin);
                checkSdkRegionServerOk(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean value) {
                        if (value) {
                            // Order matters: checkLoginAccountType sees inputAccount before it is
                            // copied into accountInfo with the password, and only then is the
                            // login sent with isAutoLogin false.
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vmAccountLoginMaster.checkLoginAccountType(inputAccount, true);
                                    vmAccountLoginMaster.accountInfo.setAccount(inputAccount);
                                    vmAccountLoginMaster.accountInfo.setPassword(inputPassword);
                                    toLoginAsync(vmAccountLoginMaster.accountInfo, false);
                                }
                            });
                        }
                    }
                });
            }
        });

        // PwGoogleAuth - start
        vh.vGoogleLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vLogin);
                // Both fields are emptied, and accountInfo's account and password after the region
                // check, so a third-party login carries no leftover password credentials.
                vh.vAccountEdit.setText("");
                vh.vPasswordEdit.setText("");

                checkSdkRegionServerOk(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean value) {
                        if (value) {
                            vmAccountLoginMaster.accountInfo.setAccount("");
                            vmAccountLoginMaster.accountInfo.setPassword("");
                            // The result comes back through the liveDataThirdAuthInfo observer,
                            // which handles target 0 and calls toThirdLogin.
                            vmAccountLoginMaster.googleAuth(mFragmentActivity, 0);
                        }
                    }
                });
            }
        });
        // PwGoogleAuth - end

        // PwPhoneFast - start
        vh.vPhoneOneTapLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.info("PresenterAccountLoginPage[oneTapLogin]vPhoneOneTapLoginLayout.click - isInitSdkOk: " + vmAccountLoginMaster.isInitSdkOk);

                checkSdkRegionServerOk(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean value) {
                        if (!CollectUtil.getValue(value)) {
                            return;
                        }

                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Path 3 is the login-screen entry, which shows a dialog when SIM
                                // or mobile data is not ready instead of falling back to sign-up.
                                toOneTapLoginPage(3);
                            }
                        });
                    }
                });
            }
        });
        // PwPhoneFast - end
    }

    /**
     * Called on every edit with the new text; it strips plain spaces, shows the clear icon only
     * for non-empty text, and enables login only when both fields are long enough.
     */
    void onAccountEditChange(String input) {
        Logger.info("PresenterAccountLoginPage onAccountEditChange - input: " + input);
        if (input == null) {
            return;
        }

        // Only the space character is removed: " ab c12 3 " becomes "abc123", while tabs and other
        // whitespace stay.
        inputAccount = input.replaceAll(" ", "");
        Logger.info("PresenterAccountLoginPage onAccountEditChange - inputAccount: " + inputAccount);

        if (TextUtils.isEmpty(inputAccount)) {
            vh.vAccountClear.setVisibility(View.GONE);
            vh.vLogin.disable();

        } else {
            vh.vAccountClear.setVisibility(View.VISIBLE);
            // Needs at least 6 characters in each field, counted with CollectUtil.getLen: "abc123"
            // with "pass12" enables login, while "abc123" with "pass1" keeps it disabled.
            if (CollectUtil.getLen(inputAccount) >= 6
                    && CollectUtil.getLen(inputPassword) >= 6) {
                vh.vLogin.enable();
            } else {
                vh.vLogin.disable();
            }
        }
    }

    /**
     * Mirror of onAccountEditChange for the password field, with the same six-character rule
     * applied to both values.
     */
    void onPasswordEditChange(String input) {
        if (input == null) {
            return;
        }
        inputPassword = input.replaceAll(" ", "");

        // An empty password always disables login, whatever the account length.
        if (TextUtils.isEmpty(inputPassword)) {
            vh.vPasswordClear.setVisibility(View.GONE);
            vh.vLogin.disable();
        } else {
            vh.vPasswordClear.setVisibility(View.VISIBLE);
            if (CollectUtil.getLen(inputAccount) >= 6
                    && CollectUtil.getLen(inputPassword) >= 6) {
                vh.vLogin.enable();
            } else {
                vh.vLogin.disable();
            }
        }
    }

    @Override
    public void onAfterInit() {
        Logger.info("PresenterAccountLoginPage [accountOperate]LOGIN PAGE- onAfterInit");
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; keep the two calls together.
        EventBus.getDefault().register(this);
        // The response reaches the liveDataThirdRemoteControl observer, which refreshes the
        // third-party buttons.
        vmAccountLoginMaster.requestThirdRemoteControlData();

        // On first load a good region check leads to checkAutoLogin; a failed one removes the
        // start-page cover so the plain login form becomes usable.
        checkSdkRegionServerOk(new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean) {
                Logger.info("PresenterAccountLoginPage onAfterInit - checkSdkRegionServerOk onCallback: " + aBoolean);
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (aBoolean) {
                            checkAutoLogin();
                        } else {
                            if (VisibilityHelper.isVisible(vh.vSimulateStartUpCoverLayout)) {
                                vh.vSimulateStartUpCoverLayout.setVisibility(View.GONE);
                                // R.color.j is set whenever the cover is removed, and R.color.s
                                // while the cover is shown (see onResume).
                                ImmersiveUtil.setStatusBarColor(mFragmentActivity, mFragmentActivity.getResources().getColor(R.color.j));
                                // Cleared whenever the cover goes away, so later logins no longer
                                // count as coming from the start page.
                                vmAccountLoginMaster.isFromStartAutoLogin = false;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Checks that a region is selected and that the region server is ready.
     *
     * @param callback If the interface call is successful, the callback of true is returned, otherwise it is false
     */
    void checkSdkRegionServerOk(ICallbackP1<Boolean> callback) {
        // Read from the view model each call, so a region chosen in ActivityCountryChoice is seen
        // on the next check.
        String countryCode = vmAccountLoginMaster.getCountryCode();
        Logger.info("PresenterAccountLoginPage checkSdkRegionServerOk - isInitSdkOk: " + vmAccountLoginMaster.isInitSdkOk
                + " isRegionServerOk: " + vmAccountLoginMaster.isRegionServerOk
                + " countryCode: " + countryCode);

        // Check region
        if (TextUtils.isEmpty(countryCode)) {
            // With no region and isProductYuanLi false, the user is asked to choose one and the
            // callback gets false right away.
            if (!Constant.isProductYuanLi("yuanli")) { // 远哩平台,不需要选择区域
                showSelectRegionDialog();
                callback.onCallback(false);
                return;
            }

            // 远哩平台,默认区域为CN
            DataRepoCountryCode.getInstance().savePost("CN");
            // Re-read after savePost("CN"), so the following call receives the saved code instead
            // of an empty one.
            countryCode = vmAccountLoginMaster.getCountryCode();
            Logger.info("PresenterAccountLoginPage checkSdkRegionServerOk - isInitSdkOk: " + vmAccountLoginMaster.isInitSdkOk
                    + " isRegionServerOk: " + vmAccountLoginMaster.isRegionServerOk
                    + " countryCode: " + countryCode);
        }
        // The third argument is true only when the simulated start-page auto-login is off; the
        // callback is handed on to the view model, which reports the outcome.
        vmAccountLoginMaster.checkImplSdkRegionServerOk(mFragmentActivity, countryCode,
                !vmAccountLoginMaster.isSimulateStartPageAutoLoginEnable(), callback);
    }

    /**
     * Delivered on the main thread by EventBus, so the text field can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusAccountEvent(BusAccountEvent accountEvent) {
        Logger.info("PresenterAccountLoginPage onBusAccountEvent - accountEvent: " + accountEvent);
        if (accountEvent == null) {
            return;
        }

        // Only eventType 0 is handled: it puts the event's account in both the field and
        // accountInfo; other types are ignored.
        if (accountEvent.eventType == 0) {
            vh.vAccountEdit.setText(accountEvent.account);
            vmAccountLoginMaster.accountInfo.setAccount(accountEvent.account);
        }
    }

    public void onDestroy() {
        // The phone-fast dialog is closed before unregistering, so no dialog remains after the
        // presenter is gone.
        closePhoneFastNotReadyDialog(); // PwPhoneFast
        EventBus.getDefault().unregister(this);
    }

    /**
     * A fragment revealed through hide/show gets the same refresh as a resume, including region
     * change checks and refills after register or password reset.
     */
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            onResume();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onInitView() {
        Logger.info("PresenterAccountLoginPage [accountOperate]LOGIN PAGE- onInitView");
        View rootView = mFragment.getView();
        // Without a view there is nothing to bind, so the method logs and returns with vh still
        // null.
        if (rootView == null) {
            Logger.error("PresenterAccountLoginPage onInitView - Fragment.getView is null");
            return;
        }
        vh = new VhLayoutAccountLogin(rootView);

        KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vLogin);

        boolean isEnable = vmAccountLoginMaster.isSimulateStartPageAutoLoginEnable();
        // The cover starts visible only when the simulated start-page auto-login is on;
        // onAfterInit, checkAutoLogin and the login callbacks hide it later.
        vh.vSimulateStartUpCoverLayout.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        vh.vExplainText.setText(ResourceHelper.getString2(mFragmentActivity, R.string.Mf) + " " + ResourceHelper.getString2(mFragmentActivity, R.string.b));
        updateRegionUi();
        updateThirdLoginUi();
        // Login starts disabled; only the text listeners can enable it once both fields reach six
        // characters.
        vh.vLogin.disable();

        // Region views are hidden when Constant.isProductYuanLi is true, matching the unwired
        // region click and the "CN" default in checkSdkRegionServerOk.
        if (Constant.isProductYuanLi("yuanli")) {
            vh.vRegionText.setVisibility(View.GONE);
            vh.vSelectRegion.setVisibility(View.GONE);
        }
    }

    public void onResume() {
        Logger.info("PresenterAccountLoginPage onResume - isInitSdkOk: " + vmAccountLoginMaster.isInitSdkOk
                + " isRegionServerOk: " + vmAccountLoginMaster.isRegionServerOk
                + " isRegisterSucAfterLoginFailed: " + vmAccountLoginMaster.isRegisterSucAfterLoginFailed
                + " isRefreshAfterFindPassword: " + vmAccountLoginMaster.isRefreshAfterFindPassword
        );
        // Reset on each resume, so after a one-tap failure the full dialog can appear once more
        // before falling back to a toast.
        hasShowPhoneFastNotReadyDialogWithGyFailed = false;
        {
            // Re-derived from the view model each resume, and the status bar colour is matched to
            // whether the cover is shown.
            vh.vSimulateStartUpCoverLayout.setVisibility(vmAccountLoginMaster.isSimulateStartPageAutoLoginEnable() ? View.VISIBLE : View.GONE);
            if (vmAccountLoginMaster.isSimulateStartPageAutoLoginEnable()) {
                ImmersiveUtil.setStatusBarColor(mFragmentActivity, mFragmentActivity.getResources().getColor(R.color.s));
            } else {
                ImmersiveUtil.setStatusBarColor(mFragmentActivity, mFragmentActivity.getResources().getColor(R.color.j));
            }
        }
        // After a successful registration the new credentials are loaded into both fields; the
        // flag is reset first so this happens only once.
        if (vmAccountLoginMaster.isRegisterSucAfterLoginFailed) {
            vmAccountLoginMaster.isRegisterSucAfterLoginFailed = false;
            vh.vAccountEdit.setText(vmAccountLoginMaster.accountInfo.getAccount());
            vh.vPasswordEdit.setText(vmAccountLoginMaster.accountInfo.getPassword());
        }
        // After a password reset only the account is filled; the password field is cleared because
        // the old one no longer applies.
        if (vmAccountLoginMaster.isRefreshAfterFindPassword) {
            vmAccountLoginMaster.isRefreshAfterFindPassword = false;
            vh.vAccountEdit.setText(vmAccountLoginMaster.accountInfo.getAccount());
            vh.vPasswordEdit.setText("");
        }

        checkRegionChange();
    }

    /**
     * Refreshes the region UI only when the code really changed: with currCountryCode "CN" and a
     * new code "US", it stores "US" and redraws; an empty or unchanged code returns early.
     */
    void checkRegionChange() {
        String countryCode = vmAccountLoginMaster.getCountryCode();
        Logger.info("PresenterAccountLoginPage checkRegionChange - currCountryCode: " + currCountryCode
                + " countryCode: " + countryCode);
        if (TextUtils.isEmpty(countryCode)) {
            return;
        }
        if (TextUtils.equals(currCountryCode, countryCode)) {
            return;
        }

        currCountryCode = countryCode;
        // Marks the region server as not ready for the new code before the hint and third-party
        // buttons are redrawn.
        vmAccountLoginMaster.isRegionServerOk = false;
        updateRegionUi();
        updateThirdLoginUi();
    }

    // 显示选择区域提示
    void showSelectRegionDialog() {
        // Confirming opens ActivityCountryChoice; there is no cancel handler, so dismissing leaves
        // the region empty and the next action asks again.
        ConfirmCancelDialog.getInstance()
                .setContentText(ResourceHelper.getString2(mFragmentActivity, R.string.qb))
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Casts the host to ActivityResultHost, so the hosting activity must
                        // implement it or this click throws ClassCastException.
                        ActivityNavigator.startActivity((ActivityResultHost) mFragmentActivity, ActivityCountryChoice.class);
                    }
                })
                .postShow(mFragmentActivity);
    }

    /**
     * Runs once after a good region check and tries, in order, phone one-tap, third-party and
     * password auto-login; if none starts a login it fills the account field and removes the
     * start-page cover.
     */
    void checkAutoLogin() {
        Logger.info("PresenterAccountLoginPage [accountOperate]checkAutoLogin - isSimulateStartPageAutoLoginEnable: " + vmAccountLoginMaster.isSimulateStartPageAutoLoginEnable()
                + " accountInfo:" + vmAccountLoginMaster.accountInfo);
        if (vmAccountLoginMaster.accountInfo.isAutoLogin()) {//是否支持自动登录
            // Cleared before any login starts, so a later call, such as after a recreated page,
            // cannot trigger a second auto-login.
            vmAccountLoginMaster.accountInfo.setAutoLogin(false);    //防止重复进行自动登陆
            if (vmAccountLoginMaster.accountInfo.isPhoneOneTapLogin()) {// 手机快速登录
                vh.vAccountEdit.setText(vmAccountLoginMaster.accountInfo.getAccount());

                // Both flags are read before setRefreshData(false) resets the stored data state,
                // so the branch below uses the values as they were.
                boolean isLocalDataValidity = vmAccountLoginMaster.accountInfo.isClientDataValidity();
                boolean isNeedRefreshAccessToken = vmAccountLoginMaster.accountInfo.isNeedRefreshAccessToken();
                vmAccountLoginMaster.accountInfo.setRefreshData(false);
                Logger.info("PresenterAccountLoginPage [accountOperate][oneTapLogin]checkAutoLogin - isLocalDataValidity: " + isLocalDataValidity
                        + ", isNeedRefreshAccessToken: " + isNeedRefreshAccessToken);

                if (isLocalDataValidity) {

                    // An expired access token takes the refresh-login path; the progress dialog
                    // appears only if the cover is not shown, since the cover already hides the
                    // form.
                    if (isNeedRefreshAccessToken) {// Need to get new accessToken
                        if (!VisibilityHelper.isVisible(vh.vSimulateStartUpCoverLayout)) {
                            DialogTimedTip.getInstance().postShow(mFragmentActivity);
                        }

                        vmAccountLoginMaster.accountLoginWithRefreshAccessTokenAsync(mFragmentActivity, vmAccountLoginMaster.accountInfo, true, new ICallbackP1<Boolean>() {
                            @Override
                            public void onCallback(Boolean isOk) {
                                Logger.info("PresenterAccountLoginPage [accountOperate][oneTapLogin]checkAutoLogin - accountLoginSync, onCallback: " + isOk);

                                if (!VisibilityHelper.isVisible(vh.vSimulateStartUpCoverLayout)) {
                                    DialogTimedTip.getInstance().postClose();
                                } else {
                                    // The cover stays 1000 ms after a success, so the main screen
                                    // can open behind it, and is removed at once after a failure.
                                    vh.vLogin.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            vh.vSimulateStartUpCoverLayout.setVisibility(View.GONE);
                                            ImmersiveUtil.setStatusBarColor(mFragmentActivity, mFragmentActivity.getResources().getColor(R.color.j));
                                        }
                                    }, isOk ? 1000 : 0);
                                    vmAccountLoginMaster.isFromStartAutoLogin = false;
                                }

                                if (CollectUtil.getValue(isOk)) {
                                    ActivityNavigator.startActivity(mFragmentActivity, ActivityMain.class);
                                }
                            }
                        });

                    } else {// No need to get new accessToken
                        // A still-valid access token logs in directly through the normal
                        // auto-login path.
                        toLoginAsync(vmAccountLoginMaster.accountInfo, true);
                    }
                } else if (VisibilityHelper.isVisible(vh.vSimulateStartUpCoverLayout)) {
                    // Invalid local one-tap data means no auto-login; the cover is removed and the
                    // method returns without filling the password.
                    vh.vSimulateStartUpCoverLayout.setVisibility(View.GONE);
                    ImmersiveUtil.setStatusBarColor(mFragmentActivity, mFragmentActivity.getResources().getColor(R.color.j));
                    vmAccountLoginMaster.isFromStartAutoLogin = false;
                }
                return;
            }

            // A third-party saved login logs in with accountInfo as stored, without touching the
            // text fields.
            if (vmAccountLoginMaster.accountInfo.isGoogleLogin()) {
                toLoginAsync(vmAccountLoginMaster.accountInfo, true);
                return;
            }

            vh.vAccountEdit.setText(vmAccountLoginMaster.accountInfo.getAccount());
            // Password auto-login needs both a saved account and password; if either is empty it
            // falls through and only the account is shown.
            if (!TextUtils.isEmpty(vmAccountLoginMaster.accountInfo.getAccount())
                    && !TextUtils.isEmpty(vmAccountLoginMaster.accountInfo.getPassword())) {
                vh.vPasswordEdit.setText(vmAccountLoginMaster.accountInfo.getPassword());
                toLoginAsync(vmAccountLoginMaster.accountInfo, true);// 触发自动登录
                return;
            }
        } else {
            // With auto-login off, the saved account is still put in the field for convenience.
            vh.vAccountEdit.setText(vmAccountLoginMaster.accountInfo.getAccount());
        }

        // 自动登录默认是false,防止再次自动登陆
        vmAccountLoginMaster.accountInfo.setAutoLogin(false);

        // Reached on every path that did not start a login, so the cover never stays over an idle
        // form.
        if (VisibilityHelper.isVisible(vh.vSimulateStartUpCoverLayout)) {
            vh.vSimulateStartUpCoverLayout.setVisibility(View.GONE);
            ImmersiveUtil.setStatusBarColor(mFragmentActivity, mFragmentActivity.getResources().getColor(R.color.j));
            vmAccountLoginMaster.isFromStartAutoLogin = false;
        }
    }

    /**
     * Shared login step for manual and auto login: shows progress, or relies on the cover, calls
     * accountLoginAsync, and on success wipes the password field and opens ActivityMain.
     */
    void toLoginAsync(final ModAccountLastLogin accountInfo, boolean isAutoLogin) {
        Logger.info("PresenterAccountLoginPage [accountOperate]toLoginAsync - accountInfo: " + accountInfo + " isAutoLogin: " + isAutoLogin);

        // The progress dialog is shown only when the cover is hidden; the callback checks the same
        // visibility so every shown dialog is closed.
        if (!VisibilityHelper.isVisible(vh.vSimulateStartUpCoverLayout)) {
            DialogTimedTip.getInstance().postShow(mFragmentActivity);
        }

        vmAccountLoginMaster.accountLoginAsync(mFragmentActivity, accountInfo, isAutoLogin, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean) {
                Logger.info("PresenterAccountLoginPage [accountOperate]toLoginAsync - aBoolean: " + aBoolean);

                if (!VisibilityHelper.isVisible(vh.vSimulateStartUpCoverLayout)) {
                    DialogTimedTip.getInstance().postClose();
                } else {
                    // On success the cover stays 1500 ms and the password is cleared inside the
                    // delay; on failure the cover is removed immediately so the form is usable.
                    vh.vLogin.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(aBoolean) {
                                vh.vPasswordEdit.setText("");
                            }
                            vh.vSimulateStartUpCoverLayout.setVisibility(View.GONE);
                            ImmersiveUtil.setStatusBarColor(mFragmentActivity, mFragmentActivity.getResources().getColor(R.color.j));
                        }
                    }, aBoolean ? 1500 : 0);
                    vmAccountLoginMaster.isFromStartAutoLogin = false;
                }
                // Success always clears the password field on the UI thread before ActivityMain
                // opens, whether or not the cover was shown.
                if (aBoolean) {
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            vh.vPasswordEdit.setText("");
                        }
                    });
                    ActivityNavigator.startActivity(mFragmentActivity, ActivityMain.class);
                }
            }
        });
    }


    // PwGoogleAuth - start
    void toThirdLogin() {
        // Shows progress, verifies the third-party token, then logs in with accountInfo; a failed
        // verify closes the dialog and shows a toast.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        vmAccountLoginMaster.requestThirdVerifyTokenAsync(vmAccountLoginMaster.accountInfo, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean isOk) {
                Logger.info("PresenterAccountLoginPage [accountOperate]toThirdLogin - requestThirdVerifyTokenAsync onCallback: " + isOk);
                if (isOk) {
                    // token 做 sha256 后再登录
                    vmAccountLoginMaster.accountInfo.setThirdToken(ShaUtil.sha256(vmAccountLoginMaster.accountInfo.getThirdToken()));
                    // Sends accountInfo with the hashed token and isAutoLogin false; the dialog is
                    // closed on both outcomes of this call.
                    vmAccountLoginMaster.accountLoginSync(mFragmentActivity, vmAccountLoginMaster.accountInfo, false, new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean isOk) {
                            Logger.info("PresenterAccountLoginPage [accountOperate]toThirdLogin - accountLoginSync onCallback: " + isOk);
                            DialogTimedTip.getInstance().postClose();
                            if (isOk) {
                                PwAccountLoginResp netLogin = AppClient.getInstance().getAccountClient().getAccountLoginResp();
                                // 第三方账号授权登陆成功时返回的UserId，大于零表示授权绑定账号登录成功，直接进入主页即可。
                                Logger.info("PresenterAccountLoginPage [accountOperate]toThirdLogin - onCallback netLogin: " + netLogin);
                                // A user id above zero means the third-party account is already
                                // linked, so the main screen opens; zero or below opens the
                                // account-linking page.
                                if (netLogin.getUserId() > 0) {
                                    ActivityNavigator.startActivity(mFragmentActivity, ActivityMain.class);
                                }
                                // 否则需跳转到关联账号页面
                                else {
                                    addFragment(R.id.Bf, FragmentAccountThirdRelateLoginPage.newInstance());
                                    return;
                                }
                            }
                        }
                    });

                    // Returns so the verify-failure toast below runs only when verification fails.
                    return;
                }
                DialogTimedTip.getInstance().postClose();
                ToastUtils.showToastByResId(mFragmentActivity, R.string.pf);
            }
        });
    }
    // PwGoogleAuth - end

    void updateRegionUi() { // 更新区域信息,简介
        // Sets the region label, "-" when the name is empty, and picks the account hint from the
        // region's phone-number and custom sign-up support.
        String countyName = vmAccountLoginMaster.getCountyName();
        if (vh.vRegionText != null) {
            if (TextUtils.isEmpty(countyName)) {
                vh.vRegionText.setText("-");
            } else {
                vh.vRegionText.setText(countyName);

                String countyCode = vmAccountLoginMaster.getCountryCode();
                // The hint follows four cases: phone support gives z9 when isProductYuanLi is
                // true, else B9 with custom sign-up or A9 without; custom without phone builds
                // l4/X2 plus H; neither gives l4.
                boolean support = PwSdkVerify.PwVerifyUser.isRegionSupportPhone(countyCode);
                boolean custom = PwSdkVerify.PwVerifyUser.isSignUpSupportCustom(countyCode);
                if (support) {
                    if (Constant.isProductYuanLi("yuanli")) {
                        vh.vAccountEdit.setHint(R.string.z9);
                    } else {
                        vh.vAccountEdit.setHint(custom ? R.string.B9 : R.string.A9);
                    }

                } else if (custom) {
                    String hint = ResourceHelper.getString2(mFragmentActivity, R.string.l4)
                            + "/" + ResourceHelper.getString2(mFragmentActivity, R.string.X2)
                            + ResourceHelper.getString2(mFragmentActivity, R.string.H);
                    vh.vAccountEdit.setHint(hint);
                } else {
                    vh.vAccountEdit.setHint(R.string.l4);
                }
            }
        }
    }

    // 显示上次登录方式的标记
    void updateThirdLastLoginTip() {
        // Tips are updated only for buttons that are visible; a hidden button's tip keeps whatever
        // state it had.
        if (VisibilityHelper.isVisible(vh.vGoogleLoginLayout)) {
            boolean isGoogleLogin = ModAccountLastLogin.isGoogleLogin(lastLoginTypeForMark);
            vh.vGoogleLoginLastTip.setVisibility(isGoogleLogin ? View.VISIBLE : View.GONE);
        }
        if (VisibilityHelper.isVisible(vh.vPhoneOneTapLoginLayout)) {
            boolean isPhoneOneTapLogin = ModAccountLastLogin.isPhoneOneTapLogin(lastLoginTypeForMark);
            vh.vPhoneOneTapLoginLastTip.setVisibility(isPhoneOneTapLogin ? View.VISIBLE : View.GONE);
        }
    }

    void updateThirdLoginUi() {
        // The Google button depends on the remote-control value, which may still be unset before
        // the request in onAfterInit returns; the phone button depends only on the view model.
        boolean isShowThirdGoogleEnable = vmAccountLoginMaster.isShowThirdGoogleEnable(vmAccountLoginMaster.liveDataThirdRemoteControl.getValue());
        boolean isShowPhoneOneTapEnable = vmAccountLoginMaster.isShowPhoneOneTapEnable();
        Logger.info("PresenterAccountLoginPage updateThirdLoginUi - isShowThirdGoogleEnable: " + isShowThirdGoogleEnable
                + " isShowPhoneOneTapEnable: " + isShowPhoneOneTapEnable);
        vh.vGoogleLoginLayout.setVisibility(isShowThirdGoogleEnable ? View.VISIBLE : View.GONE);
        vh.vPhoneOneTapLoginLayout.setVisibility(isShowPhoneOneTapEnable ? View.VISIBLE : View.GONE);
        // The "other login modes" block is shown when at least one third-party button is shown.
        vh.vOtherLoginModeLayout.setVisibility(isShowThirdGoogleEnable || isShowPhoneOneTapEnable ? View.VISIBLE : View.GONE);
        updateThirdLastLoginTip();
    }

    // PwPhoneFast - start
    void toOneTapLoginPage(int operatePath) {
        // 3: Account login, no account, mobile phone login
        // 4: Registered account, no account, mobile phone login
        Logger.info("PresenterAccountLoginPage[oneTapLogin]toOneTapLoginPage - operatePath: " + operatePath);

        // Path 3 shows the not-ready dialog when the SIM or mobile data check fails, then uses a
        // cached pre-login if one is valid, else asks for permission and a new pre-login.
        if (operatePath == 3) {
            // Mobile data must be the active network; Wi-Fi alone fails this path.
            if (!vmAccountLoginMaster.isPhoneSimNetReady(false)) {
                showPhoneFastNotReadyDialog();
                return;
            }
            // 必须网络属性 === 蜂窝网络
            if (!vmAccountLoginMaster.isMobileDataOk()) {
                showPhoneFastNotReadyDialog();
                return;
            }

            // A valid cached pre-login skips the permission step and opens the one-tap page right
            // away.
            boolean isOk = ThirdAuthHelper.isPreLoginAvailable();
            Logger.info("PresenterAccountLoginPage[oneTapLogin]toOneTapLoginPage FromPhoneButton - isPreLoginResultValid: " + isOk);
            if (isOk) {
                addFragment(R.id.Bf, FragmentAccountOneTapLoginPage.newInstance(operatePath));
            } else {
                // vRegionLayout is passed as the anchor view for the permission flow; the callback
                // decides between the one-tap page and the failure handling.
                ThirdAuthHelper.oneTapLoginWithPermission(mFragmentActivity, vh.vRegionLayout, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean aBoolean) {
                        Logger.info("PresenterAccountLoginPage[oneTapLogin]toOneTapLoginPage FromPhoneButton - gy, onCallback: " + aBoolean);

                        if (CollectUtil.getValue(aBoolean)) {
                            addFragment(R.id.Bf, FragmentAccountOneTapLoginPage.newInstance(operatePath));
                        } else {
                            Logger.warn("PresenterAccountLoginPage[oneTapLogin]toOneTapLoginPage FromPhoneButton - gy onCallback failed, hasShowPhoneFastNotReadyDialogWithGyFailed: " + hasShowPhoneFastNotReadyDialogWithGyFailed);
                            // The failed pre-login cache is cleared so the next tap starts a fresh
                            // attempt.
                            ThirdAuthHelper.clearPreLoginCache();

                            // 已经显示过一次弹窗,就只提示toast
                            // 防止无限循环弹窗
                            if (hasShowPhoneFastNotReadyDialogWithGyFailed) {
                                // After the first failure since the last resume only a toast is
                                // shown, so repeated taps do not reopen the dialog again and
                                // again.
                                ToastUtils.showToastByResId(mFragmentActivity, R.string.Rf);
                            } else {
                                // Set before showing, so the next failure in this resume cycle
                                // takes the toast branch.
                                hasShowPhoneFastNotReadyDialogWithGyFailed = true;
                                showPhoneFastNotReadyDialog();
                            }
                        }
                    }
                });

            }
            return;
        }

        // For the register path (4), a hidden one-tap button means the one-tap path is off, so
        // normal sign-up opens.
        if (!VisibilityHelper.isVisible(vh.vPhoneOneTapLoginLayout)) {
            addFragment(R.id.Bf, FragmentAccountSetUpAccountPage.newInstance(0));
            return;
        }

        boolean simReady = vmAccountLoginMaster.isPhoneSimNetReady(false);
        boolean mobileDataNetOk = vmAccountLoginMaster.isMobileDataOk(); // 必须网络属性 === 蜂窝网络
        // Unlike path 3, a missing SIM or mobile-data link falls back to normal sign-up rather
        // than showing a dialog.
        if (!(simReady && mobileDataNetOk)) {
            addFragment(R.id.Bf, FragmentAccountSetUpAccountPage.newInstance(0));
            return;
        }

        // Same cache shortcut as path 3: a valid pre-login opens the one-tap page with path 4.
        boolean isOk = ThirdAuthHelper.isPreLoginAvailable();
        Logger.info("PresenterAccountLoginPage[oneTapLogin]toOneTapLoginPage fromRegister - isPreLoginResultValid: " + isOk);
        if (isOk) {
            addFragment(R.id.Bf, FragmentAccountOneTapLoginPage.newInstance(operatePath));
        } else {
            ThirdAuthHelper.oneTapLoginWithPermission(mFragmentActivity, vh.vRegionLayout, new ICallbackP1<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    Logger.info("PresenterAccountLoginPage[oneTapLogin]toOneTapLoginPage fromRegister - gyInitPreLoginWithPermission, onCallback: " + aBoolean);
                    if (CollectUtil.getValue(aBoolean)) {
                        addFragment(R.id.Bf, FragmentAccountOneTapLoginPage.newInstance(operatePath));
                    } else { // 放行
                        // A failed pre-login on the register path also falls back to normal
                        // sign-up, so registration is never blocked.
                        addFragment(R.id.Bf, FragmentAccountSetUpAccountPage.newInstance(0));
                    }
                }
            });
        }
    }

    /**
     * Replaces any open instance, so taps never stack dialogs; the dialog has only a negative
     * button, which closes it.
     */
    void showPhoneFastNotReadyDialog() {
        closePhoneFastNotReadyDialog();
        phoneFastNotReadyDialog = new CommonAlertDialog(mFragmentActivity)
                .setContentStyle(CommonAlertDialog.ContentStyle.Text)
                .setTitle(ResourceHelper.getString2(mFragmentActivity, R.string.y9))
                .setGravity(Gravity.START)
                .setSubtitle(ResourceHelper.getString2(mFragmentActivity, R.string.x9))
                .setMessage(ResourceHelper.getString2(mFragmentActivity, R.string.u9) + "\n"
                        + ResourceHelper.getString2(mFragmentActivity, R.string.v9) + "\n"
                        + ResourceHelper.getString2(mFragmentActivity, R.string.w9))
                .setNegativeText(ResourceHelper.getString2(mFragmentActivity, R.string.W5))
                .setNegativeClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View view) {
                        closePhoneFastNotReadyDialog();
                    }
                })
                .setPositiveVisible(false)
                .show();
    }
    // PwPhoneFast - end
}
