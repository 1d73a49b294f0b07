/*
 * Wraps an external one-tap phone-number login SDK in static calls that report back through
 * ICallbackP1. init runs first: it sets up the shared GYManager singleton and reports true or
 * false. checkPreLogin reuses a still-valid pre-login result or requests a new one, and
 * getPreLoginResult copies that result into an app model. oneTapLogin hands the caller's views to
 * the SDK login screen and reports a ModOneTapAuthInfo, and cancelLogin forwards a cancel to the
 * SDK.
 */
package app.onetap;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.g.gysdk.EloginActivityParam;
import com.g.gysdk.GYManager;
import com.g.gysdk.GYResponse;
import com.g.gysdk.GyCallBack;
import com.g.gysdk.GyConfig;
import com.g.gysdk.GyPreloginResult;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.account.ModGyPreLoginResult;
import com.pw.app.ipcpro.model.account.ModOneTapAuthInfo;
import com.pw.sdk.android.cb.ICallbackP1;

import logging.Logger;

import org.json.JSONObject;

public abstract class GyOneTapAuth {
    /**
     * Only reads the SDK's cached state and starts no pre-login request, unlike checkPreLogin.
     */
    public static boolean isPreLoginResultValid() {
        return GYManager.getInstance().isPreLoginResultValid();
    }

    public static ModGyPreLoginResult getPreLoginResult() {
        GyPreloginResult preLoginResult = GYManager.getInstance().getPreLoginResult();
        // With no SDK result, the method returns an empty ModGyPreLoginResult rather than null, so
        // callers need no null check.
        return preLoginResult != null ? new ModGyPreLoginResult(preLoginResult.isValid(), preLoginResult.getPrivacyName(), preLoginResult.getPrivacyUrl(), preLoginResult.getOperator()) : new ModGyPreLoginResult();
    }

    /**
     * preInit runs before init on the same context. The built config turns on preLoginUseCache and
     * gives the SDK a callback that passes Boolean true on success and false on failure to
     * iCallbackP1.
     */
    public static void init(Context context, final ICallbackP1 iCallbackP1) {
        GYManager.getInstance().setDebug(true);
        GYManager.getInstance().preInit(context);
        GYManager.getInstance().init(GyConfig.with(context).preLoginUseCache(true).debug(false).eLoginDebug(false).channel("othermarket").callBack(new GyCallBack() {
            @Override
            public void onSuccess(GYResponse response) {
                Logger.info("GyOneTapAuth[oneTapLogin]gyInit - onSuccess, response: " + response);
                iCallbackP1.onCallback(true);
            }

            @Override
            public void onFailed(GYResponse response) {
                Logger.error("GyOneTapAuth[oneTapLogin]gyInit - onFailed, response: " + response);
                iCallbackP1.onCallback(false);
            }
        }).build());
    }

    /**
     * Every path reports through iCallbackP1 with the one ModOneTapAuthInfo created below, so its
     * fields show whichever listener wrote last. onClickListener runs only for login-button taps
     * made while privacyCheckBox is unchecked.
     */
    public static void oneTapLogin(final FragmentActivity fragmentActivity, final TextView numberTextView, final TextView sloganTextView, final View loginButton, final CheckBox privacyCheckBox, final TextView privacyTextView, final boolean showWaiting, final View.OnClickListener onClickListener, final ICallbackP1 iCallbackP1) {
        final ModOneTapAuthInfo modOneTapAuthInfo = new ModOneTapAuthInfo(0);
        modOneTapAuthInfo.thirdType = 10;
        EloginActivityParam loginParam = new EloginActivityParam().setActivity(fragmentActivity).setNumberTextview(numberTextView).setSloganTextview(sloganTextView).setLoginButton(loginButton);
        loginParam.setPrivacyCheckbox(privacyCheckBox).setPrivacyTextview(privacyTextView).setUiErrorListener(new EloginActivityParam.UIErrorListener() {
            @Override
            public void onError(String msg) {
                Logger.error("GyOneTapAuth[oneTapLogin]gyLoginAuth - UiErrorListener onError, msg: " + msg);
                // The UI error path leaves authResCode at its constructor value and only records
                // the prefixed message.
                modOneTapAuthInfo.authResMsg = "UI error: " + msg;
                iCallbackP1.onCallback(modOneTapAuthInfo);
            }
        }).setLoginOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                Logger.info("GyOneTapAuth[oneTapLogin]gyLoginAuth - LoginOnClickListener onClick, vAgreementCheckbox: " + privacyCheckBox.isChecked());
                // With the agreement unchecked, the caller's listener handles the tap. When it is
                // checked, the timed tip is shown only if showWaiting is true.
                if (!privacyCheckBox.isChecked()) {
                    onClickListener.onClick(clickedView);
                } else if (showWaiting) {
                    DialogTimedTip.getInstance().postShow(fragmentActivity);
                }
            }
        });
        // Success is reported only when the response message parses as JSON with a data object
        // holding token and expiredTime; authResCode is then 1 and id comes from the response's
        // gyuid.
        GYManager.getInstance().eAccountLogin(loginParam, 10000, new GyCallBack() {
            @Override
            public void onSuccess(GYResponse response) {
                String message;
                Logger.info("GyOneTapAuth[oneTapLogin]gyAuthAsync - eAccountLogin onSuccess, response: " + response);
                if (response != null) {
                    try {
                        JSONObject data = new JSONObject(response.getMsg()).getJSONObject("data");
                        // The login button's click listener is removed as soon as the data object
                        // has parsed, so a later getString or getLong failure still leaves the
                        // button without a listener.
                        loginButton.setOnClickListener(null);
                        modOneTapAuthInfo.authResCode = 1;
                        modOneTapAuthInfo.authResMsg = "eAccountLogin success";
                        modOneTapAuthInfo.id = response.getGyuid();
                        modOneTapAuthInfo.token = data.getString("token");
                        modOneTapAuthInfo.expiredTime = data.getLong("expiredTime");
                        iCallbackP1.onCallback(modOneTapAuthInfo);
                        return;
                    } catch (Exception e) {
                        Logger.error("GyOneTapAuth[oneTapLogin]gyAuthAsync - eAccountLogin onSuccess, Exception: " + e);
                        // On a parse or lookup failure, the exception message, which may be null,
                        // is kept for the code 3 report below.
                        message = e.getMessage();
                    }
                } else {
                    message = "";
                }
                // Code 3 covers both a null response and any exception above. A null response
                // gives an empty message, so the fallback text is used only when the exception
                // carried no message.
                modOneTapAuthInfo.authResCode = 3;
                modOneTapAuthInfo.authResMsg = message == null ? "GYResponse is null" : message;
                iCallbackP1.onCallback(modOneTapAuthInfo);
            }

            @Override
            public void onFailed(GYResponse response) {
                Logger.error("GyOneTapAuth[oneTapLogin]gyAuthAsync - eAccountLogin onFailed, response: " + response);
                // authResCode stays at its constructor value here; authResMsg takes the SDK
                // message, or fixed text when response is null.
                modOneTapAuthInfo.authResMsg = response != null ? response.getMsg() : "eAccountLogin onFailed";
                iCallbackP1.onCallback(modOneTapAuthInfo);
            }
        });
    }

    public static void cancelLogin() {
        GYManager.getInstance().cancelELogin();
    }

    // 检查预取号状态
    public static void checkPreLogin(final ICallbackP1 iCallbackP1) {
        // 检查当前是否已经有预取号结果
        if (GYManager.getInstance().isPreLoginResultValid()) {
            // Answers true synchronously, before this method returns, whereas the ePreLogin path
            // answers later from its callback.
            iCallbackP1.onCallback(true);
        } else {
            // 进行预取号
            GYManager.getInstance().ePreLogin(10000, new GyCallBack() {
                @Override
                public void onSuccess(GYResponse response) {
                    Logger.info("GyOneTapAuth[oneTapLogin]gyPreLoginCheck - ePreLogin onSuccess, response: " + response);
                    iCallbackP1.onCallback(true);
                }

                @Override
                public void onFailed(GYResponse response) {
                    Logger.error("GyOneTapAuth[oneTapLogin]gyPreLoginCheck - ePreLogin onFailed, response: " + response);
                    iCallbackP1.onCallback(false);
                }
            });
        }
    }

}
