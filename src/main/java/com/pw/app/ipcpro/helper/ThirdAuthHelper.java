/*
 * Static helpers for third-party sign-in. One-tap login starts with preLogin, which inits the SDK
 * and then runs gyPreLoginCheck; that check caches a result in sPreLoginResult, which
 * isPreLoginAvailable and getPreLoginResult read. showOneTapLogin hands the UI to GyOneTapAuth.
 * The tokens it yields go to requestVerifyGyToken or refreshAccessToken, which run on a worker
 * thread and share post, which signs the request and unpacks the PwNetDataBase answer.
 */
package com.pw.app.ipcpro.helper;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pw.app.ipcpro.model.account.ModGyPreLoginResult;
import com.pw.app.ipcpro.model.account.ModOneTapAuthInfo;
import com.pw.app.ipcpro.model.account.ModThirdAuthInfo;
import com.pw.app.ipcpro.model.account.ModThirdAuthInfoBase;
import com.pw.app.ipcpro.model.server.http.account.ModGyVerifyTokenReq;
import com.pw.app.ipcpro.model.server.http.account.ModGyVerifyTokenResp;
import com.pw.app.ipcpro.model.server.http.account.ModOneTapRefreshTokenReq;
import com.pw.app.ipcpro.model.server.http.account.ModOneTapRefreshTokenResp;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.biz.BizIpUtil;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.crypto.Md5Util;
import com.pw.sdk.android.crypto.ShaUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.core.model.net.PwNetDataBase;

import java.io.IOException;
import java.lang.reflect.Type;

import app.onetap.GyOneTapAuth;
import logging.Logger;
import network.RetrofitManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Third-party sign-in: Google sign-in and the carrier's one-tap login (through GyOneTapAuth), and
 * the account server's checks of their tokens.
 */
public abstract class ThirdAuthHelper {
    private static final String TAG = "ThirdAuthHelper";

    // The last successful pre-login result; null when there is none or it was cleared.
    private static volatile ModGyPreLoginResult sPreLoginResult;

    /**
     * Starts the one-tap SDK and fetches a pre-login result in the background.
     */
    public static void preLogin(Activity activity, final ICallbackP1<Boolean> callback) {
        // init receives the application context, so nothing passed to the SDK refers to the
        // activity. The callback fires once: false when init fails, otherwise the outcome of the
        // pre-login check.
        GyOneTapAuth.init(activity.getApplicationContext(), new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean inited) {
                // Boolean.TRUE.equals treats a null from the SDK as failure instead of throwing on
                // unboxing.
                if (!Boolean.TRUE.equals(inited)) {
                    callback.onCallback(false);
                    return;
                }
                gyPreLoginCheck(callback);
            }
        });
    }

    /**
     * The anchor is where the caller shows its permission hint; the SDK is started and a
     * pre-login result fetched.
     */
    public static void oneTapLoginWithPermission(FragmentActivity activity, View anchor, ICallbackP1<Boolean> callback) {
        Logger.info(TAG + "[oneTapLogin]oneTapLoginWithPermission");
        preLogin(activity, callback);
    }

    /**
     * Each check replaces the cache. A success stores the SDK's current pre-login result; a
     * failure or null clears it, so isPreLoginAvailable turns false after a failed check even if
     * an older result existed. The callback always gets a plain true or false, never null.
     */
    public static void gyPreLoginCheck(final ICallbackP1<Boolean> callback) {
        GyOneTapAuth.checkPreLogin(new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean ok) {
                if (Boolean.TRUE.equals(ok)) {
                    sPreLoginResult = GyOneTapAuth.getPreLoginResult();
                } else {
                    sPreLoginResult = null;
                }
                Logger.info(TAG + "[oneTapLogin]gyPreLoginCheck - ok: " + ok + ", result: " + sPreLoginResult);
                callback.onCallback(Boolean.TRUE.equals(ok));
            }
        });
    }

    /**
     * True only when three things hold: a cached result exists, its isValid is set, and the SDK's
     * own validity check passes. The volatile field is read once into a local, so a concurrent
     * clearPreLoginCache cannot null it between the null test and the isValid read.
     */
    public static boolean isPreLoginAvailable() {
        ModGyPreLoginResult result = sPreLoginResult;
        return result != null && result.isValid && GyOneTapAuth.isPreLoginResultValid();
    }

    /**
     * Never null: an empty, invalid result when there is none.
     */
    public static ModGyPreLoginResult getPreLoginResult() {
        ModGyPreLoginResult result = sPreLoginResult;
        // When a result is cached, that same object is returned rather than a copy, so a caller's
        // changes to it show up in the cache.
        return result != null ? result : new ModGyPreLoginResult();
    }

    public static void clearPreLoginCache() {
        // The next isPreLoginAvailable then returns false until another gyPreLoginCheck succeeds.
        sPreLoginResult = null;
    }

    public static void showOneTapLogin(FragmentActivity activity, TextView numberText, TextView operatorText, View loginButton,
                                       CheckBox privacyCheckbox, TextView privacyText, boolean showWaiting,
                                       View.OnClickListener onPrivacyNotChecked, ICallbackP1<ModOneTapAuthInfo> callback) {
        GyOneTapAuth.oneTapLogin(activity, numberText, operatorText, loginButton, privacyCheckbox, privacyText, showWaiting, onPrivacyNotChecked, callback);
    }

    /**
     * Google sign-in is a Google Play service that this build does not carry, so the answer is
     * always a failed sign-in.
     */
    public static void googleAuthAsync(FragmentActivity activity, int requestCode, boolean silent, ICallbackP1<ModThirdAuthInfo> callback) {
        // The target is TargetToLogin whatever requestCode or silent say. The callback runs
        // synchronously on the caller's thread, before this method returns.
        ModThirdAuthInfo authInfo = new ModThirdAuthInfo(ModThirdAuthInfoBase.ThirdAuthTarget.TargetToLogin);
        authInfo.authResCode = ModThirdAuthInfoBase.ThirdAuthResCode.AuthFailed;
        authInfo.authResMsg = "Google sign-in is unavailable";
        Logger.warn(TAG + " googleAuthAsync - " + authInfo.authResMsg);
        callback.onCallback(authInfo);
    }

    public static void showAuthError(Activity activity, int authResCode, String authResMsg) {
        Logger.warn(TAG + " showAuthError - code: " + authResCode + ", msg: " + authResMsg);
        // Only authResMsg reaches the user, as a toast posted to the UI thread; the code appears
        // only in the log.
        ToastUtils.showToastOnUiThread(activity, authResMsg);
    }

    /**
     * Has the account server check the one-tap token; the answer is null on any failure.
     */
    public static void requestVerifyGyToken(final ModOneTapAuthInfo authInfo, final ICallbackP1<ModGyVerifyTokenResp> callback) {
        // post blocks on the network, so the work runs on the global executor, and the callback is
        // therefore invoked on that worker thread, not the UI thread.
        ThreadExeUtil.execGlobal("requestVerifyGyToken", new Runnable() {
            @Override
            public void run() {
                ModGyVerifyTokenReq req = new ModGyVerifyTokenReq();
                req.client_id = authInfo.clientId;
                // refreshAccessToken sends the same app_code, so the two must stay in step.
                req.app_code = 204;
                req.gy_appid = "YOUR_GY_APP_ID";
                req.gy_uid = authInfo.id;
                req.gy_token = authInfo.token;
                req.user_prefix = AppTypeUtils.checkGetPlatformPrefix();
                // The anonymous TypeToken subclass keeps the generic argument, so Gson in post
                // builds PwNetDataBase<ModGyVerifyTokenResp> instead of a raw map.
                callback.onCallback(post("/login/v1/gy/authToken", req, new TypeToken<PwNetDataBase<ModGyVerifyTokenResp>>() {
                }.getType()));
            }
        });
    }

    /**
     * Trades the refresh token for a new access token; the answer is null when the server could
     * not be reached.
     */
    public static void refreshAccessToken(final String clientId, final String refreshToken, final ICallbackP1<ModOneTapRefreshTokenResp> callback) {
        // Threading is the same as in requestVerifyGyToken. post also returns null on a non-200
        // status, an unparsable body or an answer that is not a success, not only when the server
        // is unreachable.
        ThreadExeUtil.execGlobal("refreshAccessToken", new Runnable() {
            @Override
            public void run() {
                ModOneTapRefreshTokenReq req = new ModOneTapRefreshTokenReq();
                req.client_id = clientId;
                req.app_code = 204;
                req.refresh_token = refreshToken;
                callback.onCallback(post("/login/v1/gy/refreshToken", req, new TypeToken<PwNetDataBase<ModOneTapRefreshTokenResp>>() {
                }.getType()));
            }
        });
    }

    /**
     * Signs the request as the third-party token check of the account does and returns the data
     * of a successful answer.
     */
    private static <T> T post(String path, Object req, Type respType) {
        Gson gson = new Gson();
        // builder collects appkey, timestamp and nonce once and is reused below for the URL, so
        // the fields that are signed and the fields that are sent carry the same values in the
        // same order.
        StringBuilder builder = new StringBuilder();
        builder.append("appkey").append('=').append("YOUR_APP_KEY");
        builder.append('&').append("timestamp").append('=').append(System.currentTimeMillis());
        // nonce is an int from 0 to 1023 drawn from Math.random; timestamp is the device clock in
        // milliseconds.
        builder.append('&').append("nonce").append('=').append((int) (Math.random() * 1024));
        String bodyJson = gson.toJson(req);
        // The signed string is the query fields plus data set to the MD5 of the JSON body, for
        // example appkey=K&timestamp=T&nonce=512&data=<md5>. bodyJson is serialized once and used
        // for both the hash and the request body, so the signature covers exactly the bytes sent.
        String data = builder + "&" + "data" + '=' + Md5Util.md5(bodyJson);
        // sign is the HMAC-SHA1 of that string, keyed with the app secret.
        String sign = ShaUtil.genHmacSha1("YOUR_APP_SECRET", data);
        // data is not put in the URL; only appkey, timestamp, nonce and sign are appended. The
        // append mutates builder, so builder must not be read again for signing after this point.
        String url = BizIpUtil.getThirdVerifyServerIp(AppClient.getInstance().getInitSdkServerCode()) + path
                + "?" + builder.append('&').append("sign").append('=').append(sign);
        Request request = new Request.Builder()
                .url(url)
                .post(RetrofitManager.getInstance().createJsonBody(bodyJson))
                .build();
        // A new OkHttpClient with RetrofitManager.TO_BASE_URL added is built on every call.
        // try-with-resources closes the Response on every path, and execute blocks the calling
        // thread.
        try (Response response = new OkHttpClient.Builder().addInterceptor(RetrofitManager.TO_BASE_URL).build().newCall(request).execute()) {
            // Any other HTTP status falls through to null without the body being read.
            if (response.code() == 200 && response.body() != null) {
                String str = response.body().string();
                Logger.info(TAG + " post " + path + " - response: " + str);
                PwNetDataBase<T> resp = gson.fromJson(str, respType);
                // A parsed answer whose isSuccess is false also yields null, so callers cannot
                // tell a server refusal from a network failure.
                if (resp != null && resp.isSuccess()) {
                    return resp.data;
                }
            }
        } catch (IOException | RuntimeException e) {
            // Reached both for network errors and for RuntimeExceptions such as Gson's
            // JsonSyntaxException on a malformed body; either way the result is null.
            Logger.warn(TAG + " post " + path + " - exception: " + e);
        }
        return null;
    }
}
