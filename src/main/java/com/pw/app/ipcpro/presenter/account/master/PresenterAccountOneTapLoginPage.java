/*
 * Drives the one-tap (carrier number) login page as a small step machine. onAfterInit posts step 1
 * to liveDataImplStep. The observer in initDataEvent then fills the privacy text and hands the
 * page's views to ThirdAuthHelper.showOneTapLogin. A successful third-party auth moves to step 2,
 * where implOneTapLogin verifies the token with the backend and fills oneTapAuthInfo. It then
 * moves to step 3, which refreshes the access token if needed and logs in through the
 * activity-scoped VmAccountLoginMaster. A refresh failure that demands new auth drops back to step
 * 1 by posting again, which re-runs the whole observer path.
 */
package com.pw.app.ipcpro.presenter.account.master;

import navigation.ActivityNavigator;

import immersive.ImmersiveUtil;

import app.click.ThrottleClickListener;

import observer.ChangeObserver;
import observable.ObservableValue;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.account.master.FragmentAccountLoginPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpAccountPage;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.helper.ThirdAuthHelper;
import com.pw.app.ipcpro.model.account.ModGyPreLoginResult;
import com.pw.app.ipcpro.model.account.ModOneTapAuthInfo;
import com.pw.app.ipcpro.model.server.http.account.ModGyVerifyTokenResp;
import com.pw.app.ipcpro.model.server.http.account.ModOneTapRefreshTokenResp;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccountOneTapLogin;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

import dialog.DialogFactory;

import logging.Logger;

public class PresenterAccountOneTapLoginPage extends PresenterFragmentBase {
    private static final String TAG = "PresenterAccountOneTapLoginPage";

    /**
     * Obtained from the activity's ViewModelProvider, so its accountInfo is shared with the other
     * fragments of the same activity; step 3 writes the login data into it before calling the
     * login methods.
     */
    VmAccountLoginMaster vmAccountLoginMaster;
    VhLayoutAccountOneTapLogin vh;

    /**
     * Stays 3 only when the fragment has no arguments. The value 3 makes the secondary button read
     * "other login method" and simply pop back; any other value shows "register account" and opens
     * the set-up page instead.
     */
    int operatePath = 3;

    @IntDef({ImplStep.StepNone,
            ImplStep.StepNeedThirdAuthDataSetUi,
            ImplStep.StepNeedVerifyThirdToken,
            ImplStep.StepLocalDataReadyToLogin})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImplStep {
        // Stored in implStep. Only steps 1 to 3 are handled by implOneTapLogin; StepNone and any
        // other value fall into its error branch.
        int StepNone = 0;
        // 需要第三方认证数据，并设置界面
        int StepNeedThirdAuthDataSetUi = 1;
        // 第三方认证成功后，需先向后台校验token并获取账号数据
        int StepNeedVerifyThirdToken = 2;
        // 本地数据准备就绪，即将进行账号登录
        int StepLocalDataReadyToLogin = 3;
    }

    /**
     * Current step, read by setPrivacyText and implOneTapLogin and advanced by the auth, verify
     * and refresh callbacks. It is written from callbacks without any locking.
     */
    int implStep;

    /**
     * Carries the step value to the observer in initDataEvent; each post restarts the third-party
     * auth UI for the posted step.
     */
    ObservableValue liveDataImplStep = new ObservableValue();

    /**
     * Null until the third-party auth succeeds. It then accumulates operator, privacy, account and
     * token fields across steps 2 and 3. showPrivacyDialog(false) returns early while it is null.
     */
    ModOneTapAuthInfo oneTapAuthInfo;

    @Override
    public void initData(Fragment fragment) {
        ImmersiveUtil.setStatusBarColor(mFragmentActivity, mFragmentActivity.getResources().getColor(R.color.status_bar_color));

        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);

        Bundle bundle = fragment.getArguments();

        if (bundle != null) {
            // A bundle without the key yields 0, not the field default 3, so such a page takes the
            // register path.
            operatePath = bundle.getInt("keyPageOperatePath", 0);
        }
        Logger.info(TAG + " initData - operatePath: " + operatePath);

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBackFragment();
            }
        });

        // 其它登录方式，或账号注册
        vh.vOtherMethodLoginOrRegister.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Must match the label choice in onInitView, so that the "other login method" text
                // really pops back and the "register account" text opens the set-up page.
                if (operatePath == 3) {
                    toBackFragment();
                } else {
                    addFragment(R.id.fragment_container, FragmentAccountSetUpAccountPage.newInstance(0));
                }
            }
        });

    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        // Fires once per posted step value: after onAfterInit, and again whenever a token refresh
        // forces new third-party auth.
        liveDataImplStep.observe(lifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer value) {

                Logger.info(TAG + "[oneTapLogin]liveDataOnTapLoginType.observe - value: " + value);

                // Clears the held value so that the same step is not delivered again to this
                // observer (for example on a new lifecycle start) unless it is posted anew.
                liveDataImplStep.reset();

                // 设置隐私协议
                setPrivacyText();
                // 第三方认证
                ThirdAuthHelper.showOneTapLogin(mFragmentActivity, vh.vOneTapAccountText, vh.vOneTapOperatorText, vh.vOneTapLoginBtn,
                        vh.vPrivacyCheckbox, vh.vPrivacyText,
                        true,
                        new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View view) {
                                showPrivacyDialog(true);
                            }
                        },
                        new ICallbackP1<ModOneTapAuthInfo>() {
                            @Override
                            public void onCallback(ModOneTapAuthInfo modOneTapAuthInfo) {
                                Logger.info(TAG + "[oneTapLogin]liveDataOnTapLoginType.observe - THIRD gyLoginAuth, authInfo: " + modOneTapAuthInfo);

                                DialogTimedTip.getInstance().postClose();

                                // Covers both a null result and an unsuccessful one. A toast
                                // appears only when the checkbox is ticked, so an attempt without
                                // consent fails silently. The step stays at 1.
                                if ((modOneTapAuthInfo == null) || !modOneTapAuthInfo.isAuthSuccess()) {
                                    if (vh.vPrivacyCheckbox.isChecked()) {
                                        ToastUtils.showToastOnUiThread(mFragmentActivity, mFragmentActivity.getString(R.string.one_tap_auth_failed));
                                    }
                                    return;
                                }

                                // 成功后，点击登录，改为请求本地操作
                                vh.vOneTapLoginBtn.setOnClickListener(null);
                                // From now on the button no longer goes to the third-party flow;
                                // clicks enter implOneTapLogin at the current step. A failed
                                // verify therefore retries at step 2 on the next click.
                                setLocalAuthOnTapLoginListener();

                                oneTapAuthInfo = modOneTapAuthInfo;

                                // The operator name is taken from the label as the helper left it,
                                // not from the auth result.
                                oneTapAuthInfo.operator = vh.vOneTapOperatorText.getText().toString();

                                ModGyPreLoginResult preLoginResult = ThirdAuthHelper.getPreLoginResult();

                                // Copied so that showPrivacyDialog(false) can show the same
                                // provider terms later without querying the helper again.
                                oneTapAuthInfo.privacyText = preLoginResult.privacyText;
                                oneTapAuthInfo.privacyUrl = preLoginResult.privacyUrl;

                                // Advances to backend token verification and starts it at once,
                                // without waiting for another click.
                                implStep = ImplStep.StepNeedVerifyThirdToken;
                                implOneTapLogin();
                            }
                        });
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Kicks off the step machine after the view exists; posting rather than calling directly
        // delivers the step through the observer on the lifecycle owner.
        implStep = ImplStep.StepNeedThirdAuthDataSetUi;
        liveDataImplStep.postValue(implStep);
    }

    @Override
    public void onInitView() {
        View view = mFragment.getView();
        if (view == null) {
            Logger.error("PresenterAccountOneTapLoginPage onInitView - Fragment.getView is null");
            return;
        }

        vh = new VhLayoutAccountOneTapLogin(view);

        // Placeholder texts, which the third-party helper and setPrivacyText replace once the
        // step-1 observer runs.
        vh.vOneTapAccountText.setText("***********");
        vh.vOneTapOperatorText.setText("--");
        vh.vPrivacyText.setText("--");

        if (operatePath == 3) {
            vh.vOtherMethodLoginOrRegister.setText(R.string.other_login_method);
        } else {
            vh.vOtherMethodLoginOrRegister.setText(R.string.register_account);
        }
    }

    public void onDestroy() {

    }

    /**
     * Runs the pre-login check on a global worker thread while a timed tip dialog is shown. A true
     * result posts step 1 to restart the auth UI; otherwise it shows a toast and leaves the page.
     */
    void gyPreLoginCheckAsync() {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        ThreadExeUtil.execGlobal("", new Runnable() {
            @Override
            public void run() {
                ThirdAuthHelper.gyPreLoginCheck(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean value) {
                        Logger.info(TAG + "[oneTapLogin]gyPreLoginCheckAsync - gyPreLoginCheck, onCallback: " + value);

                        DialogTimedTip.getInstance().postClose();

                        if (CollectUtil.getValue(value)) {
                            implStep = ImplStep.StepNeedThirdAuthDataSetUi;
                            liveDataImplStep.postValue(implStep);
                        } else {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.one_tap_pre_login_failed);
                            toBackFragment();
                        }
                    }
                });
            }
        });
    }

    /**
     * Installed after a successful third-party auth. Without consent it opens the privacy dialog
     * in local mode, whose confirm button ticks the box and continues with implOneTapLogin.
     */
    void setLocalAuthOnTapLoginListener() {
        vh.vOneTapLoginBtn.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {

                Logger.info(TAG + "[oneTapLogin]vOneTapLoginBtn.click - LOCAL vPrivacyCheckbox.isChecked: " + vh.vPrivacyCheckbox.isChecked());

                // 没勾选协议，提示弹窗
                if (!vh.vPrivacyCheckbox.isChecked()) {
                    showPrivacyDialog(false);
                } else {
                    implOneTapLogin();
                }
            }
        });
    }

    void setPrivacyText() {

        Logger.info(TAG + "[oneTapLogin]setPrivacyText - implStep: " + implStep);

        // Only builds the text at step 1; at any other step the text view keeps whatever it
        // already shows.
        if (implStep == ImplStep.StepNeedThirdAuthDataSetUi) {

            ModGyPreLoginResult preLoginResult = ThirdAuthHelper.getPreLoginResult();
            String nameProvider = preLoginResult.privacyText;

            // LinkMovementMethod is needed for the ClickableSpan pieces appended below to receive
            // taps.
            vh.vPrivacyText.setLineSpacing(8, 1);
            vh.vPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());

            vh.vPrivacyText.setText("");

            // Rebuilt from empty each time so that a repeated step 1 does not duplicate text. The
            // result reads as prefix, 《user agreement》, "、", 《privacy policy》, "、", then 《provider
            // name》, each bracketed name being its own link.
            vh.vPrivacyText.append(mFragmentActivity.getString(R.string.privacy_agree_prefix));
            vh.vPrivacyText.append(spanPrivacyText("《" + mFragmentActivity.getString(R.string.user_agreement) + "》",
                    "https://open.vendor.example/"));
            vh.vPrivacyText.append("、");
            vh.vPrivacyText.append(spanPrivacyText("《" + mFragmentActivity.getString(R.string.privacy_policy) + "》",
                    "https://open.vendor.example/"));
            vh.vPrivacyText.append("、");

            String localLan = Locale.getDefault().getLanguage();
            Logger.info(TAG + "[oneTapLogin]setPrivacyText - localLan: " + localLan);

            // Korean text gets a line break before the provider link; any other language keeps it
            // on the same line.
            if (!TextUtils.isEmpty(localLan) && localLan.toLowerCase().startsWith("ko")) {
                vh.vPrivacyText.append("\n");
            }

            // The provider link uses the pre-login result's own name and URL, and is the only link
            // whose URL the click handler passes on to the web page.
            vh.vPrivacyText.append(spanPrivacyText("《" + nameProvider + "》", preLoginResult.privacyUrl));
        }
    }

    /**
     * isFromThird chooses where the provider terms come from: the helper's pre-login result in
     * third-party mode, or the stored oneTapAuthInfo after auth.
     */
    void showPrivacyDialog(boolean isFromThird) {
        Logger.info(TAG + " showPrivacyDialog - isFromThird: " + isFromThird);

        String providerName;
        String providerUrl;

        if (isFromThird) {
            ModGyPreLoginResult preLoginResult = ThirdAuthHelper.getPreLoginResult();
            providerName = preLoginResult.privacyText;
            providerUrl = preLoginResult.privacyUrl;
        } else {
            if (oneTapAuthInfo == null) {
                return;
            }
            providerName = oneTapAuthInfo.privacyText;
            providerUrl = oneTapAuthInfo.privacyUrl;
        }

        DialogFactory.createPrivacyDialog(mFragmentActivity, providerName, providerUrl, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                // Ticks the box without triggering its change watcher, then continues as if the
                // user had consented.
                vh.vPrivacyCheckbox.setCheckedNoWatch(true);

                if (isFromThird) {
                    // In third-party mode a programmatic click reuses whatever listener is on the
                    // login button at that moment; the log records whether performClick found a
                    // listener.
                    Logger.info(TAG + " showPrivacyDialog - vOneTapLoginBtn.performClick: " + vh.vOneTapLoginBtn.performClick());
                } else {
                    implOneTapLogin();
                }
            }
        }).postShow(mFragmentActivity);
    }

    /**
     * Wraps the given text in a link span covering its full length. Taps are routed by comparing
     * the text with the three bracketed names this page builds.
     */
    SpannableString spanPrivacyText(String name, String url) {
        SpannableString spannableString = new SpannableString(name);
        // 设置文本的点击事件
        ClickableSpan clickSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                Logger.info(TAG + "[oneTapLogin]spanPrivacyText.click - name: " + name + ", url: " + url);

                ModGyPreLoginResult preLoginResult = ThirdAuthHelper.getPreLoginResult();

                // The provider name is tested first, so a provider name equal to one of the fixed
                // titles opens the provider page. Only this branch passes the url and title
                // extras; the other two branches open ActivityWebManual with just a file type.
                if (TextUtils.equals(name, "《" + preLoginResult.privacyText + "》")) {
                    Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                    intent.putExtra("fileType", "provision");
                    intent.putExtra("other_page_title", name);
                    intent.putExtra("other_url", url);
                    mFragmentActivity.startActivity(intent);
                } else if (TextUtils.equals(name, "《" + mFragmentActivity.getString(R.string.user_agreement) + "》")) {
                    Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                    intent.putExtra("fileType", "provision");
                    mFragmentActivity.startActivity(intent);
                } else if (TextUtils.equals(name, "《" + mFragmentActivity.getString(R.string.privacy_policy) + "》")) {
                    Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                    intent.putExtra("fileType", "pravicy");
                    mFragmentActivity.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // On failure the warning is logged and the paint keeps its default link style.
                try {
                    ds.setColor(mFragmentActivity.getColor(R.color.privacy_link_color));
                    ds.setUnderlineText(false);
                } catch (Throwable throwable) {
                    Logger.warn(TAG + "[oneTapLogin]spanPrivacyText.click - throwable: " + throwable);
                }
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps text appended next to the span (such as "、") from becoming
        // part of the link.
        spannableString.setSpan(clickSpan1, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Performs the work of the current step. Step 2 verifies the third-party token, stores the
     * account data and calls itself again at step 3. Step 3 logs in, first refreshing the access
     * token when oneTapAuthInfo asks for it. Any other step closes the dialog and returns to the
     * login page.
     */
    void implOneTapLogin() {

        Logger.info(TAG + "[oneTapLogin]implOneTapLogin - implStep: " + implStep + ", oneTapAuthInfo: " + oneTapAuthInfo);

        if (implStep == ImplStep.StepNeedVerifyThirdToken) {
            DialogTimedTip.getInstance().postShow(mFragmentActivity);

            ThirdAuthHelper.requestVerifyGyToken(oneTapAuthInfo, new ICallbackP1<ModGyVerifyTokenResp>() {
                @Override
                public void onCallback(ModGyVerifyTokenResp response) {

                    Logger.info(TAG + "[oneTapLogin]implOneTapLogin - httpVerifyGyTokenAsync, onCallback: " + response);
                    DialogTimedTip.getInstance().postClose();

                    // A null response leaves the step at 2, so the next button click repeats
                    // verification.
                    if (response == null) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.one_tap_verify_token_failed);
                    } else {

                        oneTapAuthInfo.account = response.phone_number;
                        oneTapAuthInfo.accessToken = response.access_token;
                        oneTapAuthInfo.accessExpiredTime = response.expires_in;
                        oneTapAuthInfo.refreshToken = response.refresh_token;
                        oneTapAuthInfo.clientId = response.clientId;
                        // Clears the third-party token once the backend has issued its own token
                        // data.
                        oneTapAuthInfo.token = "";

                        implStep = ImplStep.StepLocalDataReadyToLogin;

                        // Goes straight on to step 3 in this callback; the tip dialog was closed
                        // above and step 3 opens its own.
                        implOneTapLogin();
                    }
                }
            });
        } else if (implStep == ImplStep.StepLocalDataReadyToLogin) {

            // The refresh path keeps the tip dialog open through the login call and closes it in
            // the login callback. Each early return below closes it itself.
            if (oneTapAuthInfo.isNeedRefreshAccessToken()) {
                DialogTimedTip.getInstance().postShow(mFragmentActivity);

                ThirdAuthHelper.refreshAccessToken(oneTapAuthInfo.clientId, oneTapAuthInfo.refreshToken,
                        new ICallbackP1<ModOneTapRefreshTokenResp>() {
                            @Override
                            public void onCallback(ModOneTapRefreshTokenResp response) {
                                Logger.info(TAG + "[oneTapLogin]implOneTapLogin - httpRefreshAccessTokenAsync, onCallback: " + response);

                                // A null response keeps step 3 and the current tokens, so another
                                // click retries the refresh.
                                if (response == null) {
                                    Logger.warn(TAG + "[oneTapLogin]implOneTapLogin - httpRefreshAccessTokenAsync, RESPONSE FAILED");
                                    DialogTimedTip.getInstance().postClose();
                                    ToastUtils.showToastByResId(mFragmentActivity, R.string.one_tap_refresh_token_failed);
                                    return;
                                }

                                if (!response.isCodeOk()) {
                                    DialogTimedTip.getInstance().postClose();
                                    // Only code 2430 discards the token data and posts step 1
                                    // again. The old click listener is removed first, so the
                                    // button does nothing until the observer re-runs the
                                    // third-party auth. Other error codes just show a toast and
                                    // stay at step 3.
                                    if (response.code == 2430) {
                                        Logger.warn(TAG + "[oneTapLogin]implOneTapLogin - httpRefreshAccessTokenAsync, CODE 2430, NEED AGAIN THIRD AUTH");
                                        // 刷新后台token失败，需重新认证
                                        oneTapAuthInfo.resetTokenData();
                                        vh.vOneTapLoginBtn.setOnClickListener(null);
                                        // 需要重新获取第三方认证数据
                                        implStep = ImplStep.StepNeedThirdAuthDataSetUi;
                                        liveDataImplStep.postValue(implStep);
                                    } else {
                                        ToastUtils.showToastByResId(mFragmentActivity, R.string.one_tap_refresh_token_failed);
                                    }
                                    return;
                                }

                                // Handled like code 2430: an OK code with unusable data also
                                // forces new third-party auth.
                                if (!response.isDataValidity()) {
                                    Logger.warn(TAG + "[oneTapLogin]implOneTapLogin - httpRefreshAccessTokenAsync, DATA ABNORMAL, NEED AGAIN THIRD AUTH");

                                    DialogTimedTip.getInstance().postClose();

                                    // 刷新后台token，但数据异常，旧的第三方token信息丢弃，需重新获取
                                    oneTapAuthInfo.resetTokenData();
                                    vh.vOneTapLoginBtn.setOnClickListener(null);
                                    implStep = ImplStep.StepNeedThirdAuthDataSetUi;
                                    liveDataImplStep.postValue(implStep);
                                    return;
                                }

                                // The refreshed tokens replace the old ones; account and clientId
                                // from step 2 are kept.
                                oneTapAuthInfo.accessToken = response.access_token;
                                oneTapAuthInfo.accessExpiredTime = response.expires_in;
                                oneTapAuthInfo.refreshToken = response.refresh_token;

                                // The same six fields as in the no-refresh branch below, and they
                                // must stay in step with it. Account type 10 is the fixed type
                                // this page uses for one-tap login.
                                vmAccountLoginMaster.accountInfo.setAccountType(10);
                                vmAccountLoginMaster.accountInfo.setAccount(oneTapAuthInfo.account);
                                vmAccountLoginMaster.accountInfo.setClientId(oneTapAuthInfo.clientId);
                                vmAccountLoginMaster.accountInfo.setAccessToken(oneTapAuthInfo.accessToken);
                                vmAccountLoginMaster.accountInfo.setRefreshToken(oneTapAuthInfo.refreshToken);
                                vmAccountLoginMaster.accountInfo.setAccessExpiredTime(oneTapAuthInfo.accessExpiredTime);

                                // This branch uses accountLoginSync while the no-refresh branch
                                // uses accountLoginAsync; both report success through the Boolean
                                // callback.
                                vmAccountLoginMaster.accountLoginSync(mFragmentActivity, vmAccountLoginMaster.accountInfo,
                                        false, new ICallbackP1<Boolean>() {
                                            @Override
                                            public void onCallback(Boolean value) {
                                                Logger.info(TAG + "[oneTapLogin]implOneTapLogin - accountLoginSync, onCallback: " + value);

                                                DialogTimedTip.getInstance().postClose();

                                                // On success, pops back to the login page fragment
                                                // and opens the main activity. On false the dialog
                                                // closes and the step stays at 3, so a click tries
                                                // login again.
                                                if (value) {
                                                    toBackFragment(FragmentAccountLoginPage.class.getSimpleName());
                                                    ActivityNavigator.startActivity(mFragmentActivity, ActivityMain.class);
                                                }
                                            }
                                        });
                            }
                        });
            } else {
                vmAccountLoginMaster.accountInfo.setAccountType(10);
                vmAccountLoginMaster.accountInfo.setAccount(oneTapAuthInfo.account);
                vmAccountLoginMaster.accountInfo.setClientId(oneTapAuthInfo.clientId);
                vmAccountLoginMaster.accountInfo.setAccessToken(oneTapAuthInfo.accessToken);
                vmAccountLoginMaster.accountInfo.setRefreshToken(oneTapAuthInfo.refreshToken);
                vmAccountLoginMaster.accountInfo.setAccessExpiredTime(oneTapAuthInfo.accessExpiredTime);

                // Shown only after accountInfo is filled, and closed in the login callback
                // whatever the result.
                DialogTimedTip.getInstance().postShow(mFragmentActivity);

                vmAccountLoginMaster.accountLoginAsync(mFragmentActivity, vmAccountLoginMaster.accountInfo, false, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean value) {
                        Logger.info(TAG + "[oneTapLogin]implOneTapLogin - accountLoginSync, onCallback: " + value);

                        DialogTimedTip.getInstance().postClose();

                        if (value) {
                            toBackFragment(FragmentAccountLoginPage.class.getSimpleName());
                            ActivityNavigator.startActivity(mFragmentActivity, ActivityMain.class);
                        }
                    }
                });
            }
        } else {
            // Reached for StepNone, step 1 or any unexpected value, for example a login click
            // arriving before the step has advanced.
            Logger.error(TAG + "[oneTapLogin]implOneTapLogin - flow step logic error");
            DialogTimedTip.getInstance().postClose();
            toBackFragment(FragmentAccountLoginPage.class.getSimpleName());
        }
    }
}
