/*
 * Drives the account screens: it turns a ModAccountLastLogin record into a ParamLogin, runs the
 * SDK login, and on success saves the login, derives an MD5 auth code and starts background
 * refreshes of push, profile, config and environment data. Before account calls,
 * checkImplSdkRegionServerOk initialises the SDK or switches the region server, guided by the
 * shared isInitSdkOk and isRegionServerOk flags. Bind, unbind and delete flows for native and
 * third-party accounts run on ThreadExeUtil workers, check the session id first, map SDK result
 * codes to toasts and report a Boolean through ICallbackP1. Results for the UI, such as the login
 * type, Google auth info, the bind-state map and the third-login remote config, are published with
 * postValue on ObservableValue fields. The public fields accountInfo, inputVerifyCode, nickname
 * and imgUri must be filled before the matching operation runs, and worker threads read them
 * without locking.
 */
package com.pw.app.ipcpro.viewmodel.account.master;

import app.storage.CrashLogCleaner;
import app.storage.FilePaths;

import media.MediaSaver;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.biz.SurveyEventUtil;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.helper.ThirdAuthHelper;
import com.pw.app.ipcpro.model.account.ModAccountLastLogin;
import com.pw.app.ipcpro.model.account.ModThirdAuthInfo;
import com.pw.app.ipcpro.model.datarepo.account.LocalAccountInfoSource;
import com.pw.app.ipcpro.model.datarepo.constant.DataRepoCountry;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.model.server.http.account.ModOneTapRefreshTokenResp;
import com.pw.app.ipcpro.model.server.http.account.ModThirdRemoteControlData;
import com.pw.app.ipcpro.model.server.http.account.ModThirdVerifyTokenReq;
import com.pw.app.ipcpro.model.server.http.account.ModThirdVerifyTokenResp;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.AppDatabase;
import com.pw.app.ipcpro.utils.AppVersionProvider;
import com.pw.app.ipcpro.utils.ImageUtil;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.biz.BizIpUtil;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.cb.ICallbackP2;
import com.pw.sdk.android.crypto.Md5Util;
import com.pw.sdk.android.crypto.ShaUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.Constant;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModUserAppInfo;
import com.pw.sdk.core.model.UserEnvInfo;
import com.pw.sdk.core.model.account.PwAccountNativeThirdType;
import com.pw.sdk.core.model.account.PwUserBindThirdAccountState;
import com.pw.sdk.core.model.base.PwModBaseGenericsData;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.pw.sdk.core.param.sys.ParamBindThirdAccount;
import com.pw.sdk.core.param.sys.ParamLogin;
import com.pw.sdk.core.param.sys.ParamRegister;
import com.pw.sdk.core.param.sys.ParamUnbindThirdAccount;
import com.pw.sdk.core.util.TimeZoneUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

import org.json.JSONObject;

import observable.ObservableValue;

import api.AbilityApi;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.date.DateUtils;

import network.RetrofitManager;

import resources.ResourceHelper;

import invitation.AlertTimeStore;

import files.FileUtils;

import app.push.BizPushUtil;

import phone.PhoneAccountChecker;

import util.AppNameUtils;

public class VmAccountLoginMaster extends AndroidViewModel {
    /**
     * Positional format filled in httpPostDeleteAccount with the user name, the key from
     * BizWeb.genWebKey() and the numeric user id, in that order; for example name u1, key k1 and
     * id 42 give name=u1&key=k1&user_id=42.
     */
    static final String HTTP_DELETE_ACCOUNT_PARAM = "name=%1$s&key=%2$s&user_id=%3$s";
    static final String TAG = "VmAccountLoginMaster";

    /**
     * Working login record shared by most methods. initData replaces it, checkLoginAccountType and
     * isSupportAccountTypeForRegister overwrite its account type, and the bind and unregister
     * flows read the account, password and third-party fields from it. It is null until initData
     * runs, so none of those methods may be called before initData.
     */
    public ModAccountLastLogin accountInfo;

    public String nickname;// 注册输入的昵称
    public String imgUri;// 注册选择的头像

    public String produceVerifyCode;
    /**
     * Code the user typed. Bind, unbind and third-party unregister send it as thirdToken for third
     * types 51 and 52, so it must be set before those calls start.
     */
    public String inputVerifyCode;

    /**
     * Read by implInviteAwsComment, which does nothing unless this is true; only then are the
     * registration nickname and avatar uploaded.
     */
    public boolean isRegisterSuc; // 注册成功标记位, 单次应用后清除为false
    public boolean isRefreshAfterFindPassword;

    /**
     * Set by the initSdkAsync callbacks. It is cleared when the net SDK reports it is not ready
     * and when a region switch fails, so the next checkImplSdkRegionServerOk re-initialises
     * instead of trusting a stale true.
     */
    public boolean isInitSdkOk;
    /**
     * Written only by switchRegionServerAsync; while it is true, checkImplSdkRegionServerOk
     * reports success without switching again.
     */
    public boolean isRegionServerOk; // 切换区服是否成功

    public boolean isFromStartAutoLogin;// 是否为启动页模拟自动登录操作
    public boolean isRegisterSucAfterLoginFailed; // 登录失败后，注册成功标记位

    /**
     * Both clients are taken once in the constructor; user id, user name, server ip and the last
     * login response are all read through these references.
     */
    public AppClient appClient;
    public AccountClient accountClient;

    /**
     * Receives 2, 3 or 100 for Google logins and the ParamLogin account type otherwise. It is
     * posted only for a manual login or for an auto-login whose tokens were just refreshed.
     */
    public ObservableValue liveDataLoginSuccessAccountType = new ObservableValue(); // 账号登录成功后Type
    public ObservableValue liveDataThirdAuthInfo = new ObservableValue(); // 第三方授权结果
    /**
     * Not created here: the two bind-state getters create it lazily. They expect its value to be a
     * ConcurrentHashMap keyed by third type.
     */
    public ObservableValue liveDataBindThirdAccountStateMap; // 第三方账号绑定状态
    /**
     * Filled by requestThirdRemoteControlData from the cache or the network;
     * isShowThirdGoogleEnable takes this data as its argument.
     */
    public ObservableValue<ModThirdRemoteControlData> liveDataThirdRemoteControl = new ObservableValue<>(); // 第三方远程配置响应数据

    /**
     * Written by queryIsThirdPartyAccountResultBoolAsync on a worker thread before its callback
     * runs.
     */
    public boolean isThirdPartyAccountFromApi; // 是否为从第三方渠道跳转的应用, 默认false

    /**
     * Caches the AppClient singleton and its account client so that later methods share one SDK
     * state.
     */
    public VmAccountLoginMaster(Application application) {
        super(application);
        appClient = AppClient.getInstance();
        accountClient = appClient.getAccountClient();
    }

    /**
     * 账号登录
     */
    public void accountLoginAsync(Context context, ModAccountLastLogin accountInfo, boolean isAutoLogin, ICallbackP1<Boolean> callbackP1) {
        // Moves accountLoginSync onto a global worker, because that method must not run on the
        // calling UI thread. callbackP1 receives true only after accountLoginSuccessAfter has
        // returned.
        ThreadExeUtil.execGlobal("accountLoginAsync", new Runnable() {
            @Override public void run() {
                accountLoginSync(context, accountInfo, isAutoLogin, callbackP1);
            }
        });
    }

    /**
     * Post-login work that runs on the SDK login callback before callbackP1 sees true: it saves
     * the record, posts the login type, adds the account to history, derives the auth code, then
     * loads groups, syncs the profile and queues config and environment uploads. It reads the
     * accountInfo field, not the record passed to accountLoginSync, so callers must pass that same
     * object for the checks below to match the login just made.
     */
    void accountLoginSuccessAfter(Context context, ParamLogin paramLogin, boolean isAutoLogin) {
        Logger.info(TAG + " [accountOperate]accountLoginSuccessAfter - isAutoLogin: " + isAutoLogin);

        if (accountInfo.isGoogleLogin()) {
            Logger.info(TAG + " [accountOperate]accountLoginSuccessAfter - GoogleLogin, UserId: " + appClient.getUserId());
            // A Google login that left user id 0 returns before anything is saved, hashed or
            // pushed. onLoginSuc still reports true to the caller.
            if (appClient.getUserId() == 0) {// 非法状态
                return;
            }
        }

        // A manual login is always saved. An auto-login is saved only after
        // accountLoginWithRefreshAccessTokenAsync set the refresh mark, which is when the stored
        // tokens changed. initData clears that mark on load, so a plain auto-login does not
        // rewrite identical data.
        if (!isAutoLogin || accountInfo.isRefreshData()) { // 自动登录时仅在数据刷新后写入本地
            // The saved copy is flagged for auto-login, so the next initData(true) restores a
            // record whose isAutoLogin is true, while the working accountInfo keeps its own flag.
            ModAccountLastLogin bizLastLogin = accountInfo.clone();
            bizLastLogin.setAutoLogin(true);
            Logger.info(TAG + " [accountOperate]accountLoginSuccessAfter - bizLastLogin: " + bizLastLogin);
            BizAccount.setAccountLastLoginData(bizLastLogin);

            // Google logins post 2 for relate type 1, 3 for relate type 2 and 100 for anything
            // else. For example, a Google account with relate type 2 posts 3, while an email login
            // posts its own account type unchanged.
            if (paramLogin.isGoogleLogin()) {
                if (paramLogin.getThirdRelateType() == 1) {
                    liveDataLoginSuccessAccountType.postValue(2);
                } else if (paramLogin.getThirdRelateType() == 2) {
                    liveDataLoginSuccessAccountType.postValue(3);
                } else {
                    liveDataLoginSuccessAccountType.postValue(100);
                }
            } else {
                liveDataLoginSuccessAccountType.postValue(paramLogin.getAccountType());
            }
        }

        PwSdk.PwModuleUser.getUserRegisterTimeWithFirstCache();

        BizPushUtil.init();
        BizPushUtil.setPushTokenToServer2();

        // Only non-empty accounts go into history, and only for account types 0 to 3, type 100
        // with a non-zero relate type, or a one-tap login. A type 100 login with relate type 0
        // that is not one-tap is never recorded.
        if (!TextUtils.isEmpty(paramLogin.getAccount())) {
            if (paramLogin.getAccountType() >= 0 && paramLogin.getAccountType() <= 3) {
                BizAccount.addAccountLoginHistoryData(new PwModBaseGenericsData<>(paramLogin.getAccount()));
            } else if (paramLogin.getAccountType() == 100 && paramLogin.getThirdRelateType() != 0) {
                BizAccount.addAccountLoginHistoryData(new PwModBaseGenericsData<>(paramLogin.getAccount()));
            } else if (paramLogin.isPhoneOneTapLogin()) {
                BizAccount.addAccountLoginHistoryData(new PwModBaseGenericsData<>(paramLogin.getAccount()));
            }
        }

        // Native logins store hashStr(toPlatformUsername(account) + hashStr(password)): the
        // password is hashed first and its hex string is appended to the prefixed user name before
        // hashing again.
        if (!paramLogin.isAccountThird()) {
            String account = paramLogin.getAccount();
            String password = paramLogin.getPassword();
            String pwdMD5 = Md5Util.hashStr(password);
            String authCode = Md5Util.hashStr(AppTypeUtils.toPlatformUsername(account) + pwdMD5);
            AppClient.getInstance().setAccountPswMd5AuthCode(authCode);
        } else {
            // A third-party fast login has no local password, so it takes the user name and
            // password from the SDK login response and hashes name + password once, with no inner
            // hash.
            if (paramLogin.isAccountThirdFastLogin()) {
                String resAccount = accountClient.getAccountLoginResp().getUserName();
                String resPwd = accountClient.getAccountLoginResp().getPassword();
                String resPwdMD5 = Md5Util.hashStr(resAccount + resPwd);
                AppClient.getInstance().setAccountPswMd5AuthCode(resPwdMD5);
            } else {
                // Other third-party logins use the two-step formula of the native branch; here
                // accountMD5 holds the password hash and pwdMD5 holds the final code.
                String account = paramLogin.getAccount();
                String password = paramLogin.getPassword();
                String accountMD5 = Md5Util.hashStr(password);
                String pwdMD5 = Md5Util.hashStr(AppTypeUtils.toPlatformUsername(account) + accountMD5);
                AppClient.getInstance().setAccountPswMd5AuthCode(pwdMD5);
            }
        }

        CrashLogCleaner.clean(context);

        DataRepoGroup.getInstance().load(context);// 获取分组信息

        // Runs synchronously on this callback thread, so any blocking SDK profile calls inside it
        // delay callbackP1(true).
        implInviteAwsComment(context, appClient);

        // Both of these queue their own workers and return at once, so their uploads may finish
        // after the caller has already been told the login succeeded.
        setUserEnvInfoAsync();

        doSomeConfigDataAsync(context, appClient);

    }

    /**
     * 账号登录, 需要在子线程中调用, 区分三方授权登录
     */
    public void accountLoginSync(Context context, ModAccountLastLogin accountInfo, boolean isAutoLogin, ICallbackP1<Boolean> callbackP1) {
        Logger.info(TAG + " [accountOperate]accountLoginSync - isAutoLogin: " + isAutoLogin + " accountInfo: " + accountInfo);

        BizSpConfig.setDeviceUpdateInviteShown(context, false);

        // Device events are registered and the list is marked as loading before the SDK call.
        // Every failure callback below unregisters them again; success leaves them registered. Any
        // new failure branch must keep that unregister call.
        DataRepoDevices.getInstance().registerDevicesEvent();
        DataRepoDevices.getInstance().notifyDoingGetListData("VmAccountLoginMaster accountLoginSync");

        // Built from the accountInfo parameter. The account type is always copied, and the other
        // fields depend on the login route chosen below.
        ParamLogin paramLogin = new ParamLogin();
        paramLogin.setAccountType(accountInfo.getAccountType());

        // One-tap login sends only the account, access token and client id; no third type, relate
        // type or password is set on that route.
        if (accountInfo.isPhoneOneTapLogin()) {// 本机一键登录
            paramLogin.setAccount(accountInfo.getAccount());
            paramLogin.setToken(accountInfo.getAccessToken());
            paramLogin.setClientId(accountInfo.getClientId());
        } else {
            paramLogin.setThirdType(accountInfo.getThirdType());
            paramLogin.setThirdRelateType(accountInfo.getThirdRelateType());

            // Google accounts already linked (relate type 1 or 2) sign in with the linked account
            // and password. Unlinked ones send the Google third id and token;
            // requestThirdVerifyTokenAsync fills that third id through setThirdId.
            if (accountInfo.isGoogleLogin()) {
                if (accountInfo.getThirdRelateType() == 1) { // 已绑定邮箱
                    paramLogin.setAccount(accountInfo.getAccount());
                    paramLogin.setPassword(accountInfo.getPassword());
                } else if (accountInfo.getThirdRelateType() == 2) { // 已绑定手机号
                    paramLogin.setAccount(accountInfo.getAccount());
                    paramLogin.setPassword(accountInfo.getPassword());
                } else {
                    paramLogin.setThirdId(accountInfo.getThirdId());
                    paramLogin.setToken(accountInfo.getThirdToken());
                }
            } else {
                paramLogin.setAccount(accountInfo.getAccount());
                paramLogin.setPassword(accountInfo.getPassword());
            }
        }

        // Each PwLoginCb callback below calls callbackP1 exactly once. Only onLoginSuc runs
        // accountLoginSuccessAfter first.
        PwSdk.PwModuleUser.accountLogin(paramLogin, true, new PwSdkCb.PwLoginCb() {
            @Override
            public void onLoginSuc() {
                Logger.info(TAG + " accountLoginSync - loginApi onLoginSuc");
                accountLoginSuccessAfter(context, paramLogin, isAutoLogin);
                callbackP1.onCallback(true);
            }

            @Override
            public void onLoginFail() {
                Logger.warn(TAG + " [accountOperate]accountLoginSync - loginApi onLoginFail, LoginServerIp: " + appClient.getLoginServerIp());
                DataRepoDevices.getInstance().unregisterDevicesEvent();
                if (TextUtils.equals(appClient.getLoginServerIp(), "127.0.0.1")) {
                    ToastUtils.showToastByResId(context, R.string.network_error);
                } else {
                    if (NetworkUtils.isAvailable()) {
                        ToastUtils.showToastByResId(context, R.string.login_failed);
                    } else {
                        ToastUtils.showToastByResId(context, R.string.network_error);
                    }
                }
                callbackP1.onCallback(false);
            }

            @Override
            public void onAccountNotExist() {
                Logger.warn(TAG + " accountLoginSync - loginApi onAccountNotExist");
                DataRepoDevices.getInstance().unregisterDevicesEvent();
                ToastUtils.showToastByResId(context, R.string.account_not_exist);
                callbackP1.onCallback(false);
            }

            @Override
            public void onAccountVerifyError() {
                Logger.warn(TAG + " accountLoginSync - loginApi onAccountVerifyError");
                DataRepoDevices.getInstance().unregisterDevicesEvent();
                ToastUtils.showToastByResId(context, R.string.account_password_error);
                callbackP1.onCallback(false);
            }

            @Override
            public void onUserNameTagWrong() {
                Logger.warn(TAG + " accountLoginSync - loginApi onAccountNotExist");
                DataRepoDevices.getInstance().unregisterDevicesEvent();
                ToastUtils.showToastByResId(context, R.string.login_failed);
                callbackP1.onCallback(false);
            }

            @Override
            public void onUnSupportThirdLogin() {
                // Unlike the other failures, this one shows no toast; it only unregisters device
                // events and reports false.
                Logger.warn(TAG + " accountLoginSync - loginApi onUnSupportThirdLogin");
                DataRepoDevices.getInstance().unregisterDevicesEvent();
                callbackP1.onCallback(false);
            }
        });

    }

    /**
     * One-tap auto-login path. It refreshes the access token with the stored client id and refresh
     * token, writes the new tokens into the record, marks it refreshed, then logs in synchronously
     * on the refresh callback's thread. The mark makes accountLoginSuccessAfter save the record
     * only if this record is the same object as the accountInfo field. A null, non-OK or invalid
     * refresh reply ends with false, with no login attempt and no toast.
     */
    public void accountLoginWithRefreshAccessTokenAsync(Context context, ModAccountLastLogin accountInfo, boolean isAutoLogin, ICallbackP1<Boolean> callbackP1) {
        Logger.info(TAG + "[oneTapLogin]accountLoginWithRefreshAccessTokenAsync - isAutoLogin: " + isAutoLogin);
        // 刷新AccessToken
        ThirdAuthHelper.refreshAccessToken(accountInfo.getClientId(), accountInfo.getRefreshToken(), new ICallbackP1<ModOneTapRefreshTokenResp>() {
            @Override public void onCallback(ModOneTapRefreshTokenResp netData) {
                Logger.info(TAG + " [accountOperate]accountLoginWithRefreshAccessTokenAsync - httpRefreshAccessTokenAsync, onCallback: " + netData);
                if (netData == null || !netData.isCodeOk() || !netData.isDataValidity()) {
                    Logger.warn(TAG + " [accountOperate]accountLoginWithRefreshAccessTokenAsync - httpRefreshAccessTokenAsync error");
                    callbackP1.onCallback(false);
                    return;
                }
                Logger.info(TAG + " [accountOperate]accountLoginWithRefreshAccessTokenAsync - httpRefreshAccessTokenAsync ok, to accountLogin");
                accountInfo.setRefreshData(true); // 通过Refresh接口刷新的数据，需写入本地
                accountInfo.setAccessToken(netData.access_token);
                accountInfo.setRefreshToken(netData.refresh_token);
                // expires_in is stored exactly as the server sent it; no conversion to an absolute
                // time happens here.
                accountInfo.setAccessExpiredTime(netData.expires_in);
                accountLoginSync(context, accountInfo, isAutoLogin, callbackP1);
            }
        });
    }

    /**
     * 注销成功的本地数据处理操作
     */
    void accountUnregisterSuccessAfter(Context context, AppClient appClient) {
        // Runs after the server deletion succeeded. It forgets the saved login first, then deletes
        // every device and its local files for the current user name, and finally clears the
        // device cache. The device list and user name are read before that final clear, because
        // the loop depends on them.
        BizAccount.clearAccountLastLoginData();

        List<PwDevice> allDevices = DataRepoDevices.getInstance().getDeviceList();
        String account = appClient.getUserName();
        Logger.info(TAG + " [accountOperate]accountUnregisterSuccessAfter - account: " + account);
        for (PwDevice pwDevice : allDevices) {
            int tUserDeviceId = pwDevice.getDeviceId();
            PwSdk.PwModuleDevice.deleteDevice(tUserDeviceId);
            // 删除预览图
            for (int j = 0; j < pwDevice.getLensNum(); j++) {
                String path = FilePaths.getThumbnailFullPath2(context, account, tUserDeviceId, j);
                FileUtils.delete(path);
            }
            // 已接收的拼图
            String splicePath = FilePaths.getUnionPicturePath(context, account, tUserDeviceId);
            // The media-store folder Pictures/<app name>/<account>/ covers the whole account. It
            // is removed whenever any device had a union picture file, so it may be deleted on the
            // first such device's pass.
            if (FileUtils.exists(splicePath)) {
                FileUtils.delete(splicePath);
                MediaSaver.deleteDir(context, String.format(
                        "%s/%s/%s/",
                        Environment.DIRECTORY_PICTURES,
                        AppNameUtils.getAppName(context),
                        account
                        )
                );
            }
        }
        DataRepoDevices.getInstance().clearCacheAndLocalAllDevices();// 清除本地缓存
    }

    /**
     * 三方绑定
     */
    public void bindThirdAccountInAppAsync(Context context, @PwAccountNativeThirdType int thirdType, ICallbackP1<Boolean> callbackP1) {

        Logger.info(TAG + " [accountOperate]bindThirdAccountInAppAsync - thirdType: " + thirdType + " accountInfo: " + accountInfo);

        // Runs on a worker because bindThirdAccount returns its result code synchronously.
        ThreadExeUtil.execGlobal("bindThirdAccountInAppAsync", new Runnable() {
            @Override public void run() {
                String sessionId = PwSdk.PwModuleUser.getUserSessionId();
                // An empty session id means there is no logged-in session. The flow stops with a
                // session-expired toast and sends nothing to the SDK.
                if (TextUtils.isEmpty(sessionId)) {
                    ToastUtils.showToastByResId(context, R.string.session_expired);
                    callbackP1.onCallback(false);
                    return;
                }

                ParamBindThirdAccount bindThirdAccount = new ParamBindThirdAccount();
                bindThirdAccount.thirdType = thirdType;

                // Types 51 and 52 bind accountInfo's account with inputVerifyCode as the token;
                // type 52 first passes the account through formatPhoneAccount. Type 1 binds the
                // third id and token held in accountInfo. All three send the current user name and
                // session id as param1 and param2, and any other type stops with an unsupported
                // toast.
                if (thirdType == 52 || thirdType == 51) {
                    if (thirdType == 52) { // 手机号需格式化
                        bindThirdAccount.thirdId = PwSdkVerify.PwVerifyUser.formatPhoneAccount(accountInfo.getAccount());
                    } else {
                        bindThirdAccount.thirdId = accountInfo.getAccount();
                    }
                    bindThirdAccount.thirdToken = inputVerifyCode;
                    bindThirdAccount.param1 = appClient.getUserName();
                    bindThirdAccount.param2 = sessionId;
                } else if (thirdType == 1) {
                    bindThirdAccount.thirdId = accountInfo.getThirdId();
                    bindThirdAccount.thirdToken = accountInfo.getThirdToken();
                    bindThirdAccount.param1 = appClient.getUserName();
                    bindThirdAccount.param2 = sessionId;
                } else {
                    ToastUtils.showToastByResId(context, R.string.unsupported_third_type);
                    callbackP1.onCallback(false);
                    return;
                }

                bindThirdAccount.bindType = 21;

                int ret = PwSdk.PwModuleUser.bindThirdAccount(bindThirdAccount);

                Logger.info(TAG + " [accountOperate]bindThirdAccountInAppAsync - bindThirdAccount, result: " + ret + "\n bindThirdAccount: " + bindThirdAccount);
                // Only result 0 returns true. The codes 2401/2402, 104 and 801/802 select specific
                // messages named for already-bound, wrong password and too-frequent codes; any
                // other code shows the generic bind failure.
                if (ret == 0) {// 绑定成功
                    ToastUtils.showToastByResId(context, R.string.bind_success);
                } else if (ret == 2401 || ret == 2402) {
                    ToastUtils.showToastByResId(context, R.string.third_account_already_bound);
                } else if (ret == 104) {
                    ToastUtils.showToastByResId(context, R.string.account_password_error);
                } else if (ret == 801 || ret == 802) {
                    ToastUtils.showToastByResId(context, R.string.verify_code_too_frequent);
                } else {
                    ToastUtils.showToastByResId(context, R.string.bind_failed);
                }

                callbackP1.onCallback(ret == 0);
            }
        });

    }


    /**
     * Makes sure the SDK is initialised and pointed at the right region before account calls. An
     * empty code gives false. An SDK that is not initialised gives the result of initSdkAsync. An
     * initialised SDK whose region is already confirmed gives true at once. Otherwise the region
     * is switched, and a failed switch falls back to a fresh init whose result is reported. When
     * isShowLoading is set, the loading dialog opened here is closed on every asynchronous path
     * before callbackP1 runs. initSdkAsync uses the stored country code; only the region switch
     * uses the countryCode argument.
     */
    public void checkImplSdkRegionServerOk(FragmentActivity activity, String countryCode, boolean isShowLoading, ICallbackP1<Boolean> callbackP1) {
        Logger.info(TAG + " checkImplSdkRegionServerOk - countryCode: " + countryCode + " isInitSdkOk: " + isInitSdkOk + " isRegionServerOk: " + isRegionServerOk);
        if (TextUtils.isEmpty(countryCode)) {
            callbackP1.onCallback(false);
            return;
        }
        boolean isNetSdkOk = PwSdk.PwModuleSystem.isNetSdkOk();
        // The SDK's own readiness overrides a stale true flag, so a net SDK that dropped out is
        // initialised again rather than assumed ready.
        if (!isNetSdkOk) {// 校验SDK的准备情况
            isInitSdkOk = false;
        }

        if (!isInitSdkOk) {
            if (isShowLoading) {
                DialogTimedTip.getInstance().postShow(activity);
            }
            initSdkAsync(activity, new ICallbackP1<Boolean>() {
                @Override public void onCallback(Boolean init) {
                    if (isShowLoading) {
                        DialogTimedTip.getInstance().postClose();
                    }
                    callbackP1.onCallback(init);
                }
            });
        } else {
            if (isRegionServerOk) {
                callbackP1.onCallback(true);
            } else {
                if (isShowLoading) {
                    DialogTimedTip.getInstance().postShow(activity);
                }
                // Called with no queue check, outside a login and with no toast, so a failure here
                // is reported only through the callback.
                switchRegionServerAsync(activity, countryCode, false, false, false, new ICallbackP1<Boolean>() {
                    @Override public void onCallback(Boolean switchRegionServerOk) {
                        if (switchRegionServerOk) {
                            if (isShowLoading) {
                                DialogTimedTip.getInstance().postClose();
                            }
                            callbackP1.onCallback(true);
                        } else { // 切换服务区失败时需要重新初始化SDK
                            initSdkAsync(activity, new ICallbackP1<Boolean>() {
                                @Override public void onCallback(Boolean init) {
                                    if (isShowLoading) {
                                        DialogTimedTip.getInstance().postClose();
                                    }
                                    callbackP1.onCallback(init);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * 验证码帐号类型
     */
    public void checkLoginAccountType(String account, boolean moreNumberVerify) {

        // Sets accountInfo's type from the account text. An email gives 2. When moreNumberVerify
        // is set and PhoneAccountChecker accepts the account as a mainland phone, the type is 3. A
        // valid phone format for the stored country code also gives 3. Anything else gives 1 if
        // the country allows custom sign-up, else 0. The support value is only logged, and
        // accountInfo must already exist.
        boolean support = false;
        boolean isEmailAccount = PwSdkVerify.PwVerifyUser.isEmailAccount(account);
        String countryCode = getCountryCode();
        if (isEmailAccount) {
            support = true;
            accountInfo.setAccountType(2);
        } else {
            if (moreNumberVerify) {
                support = PhoneAccountChecker.isCnPhone(account);
            }
            if (support) {
                accountInfo.setAccountType(3);
            } else {
                boolean isPhoneFormat = PwSdkVerify.PwVerifyUser.isPhoneAccount(countryCode, account);
                if (isPhoneFormat) {
                    support = true;
                    accountInfo.setAccountType(3);
                } else {
                    boolean isSignUpCustom = PwSdkVerify.PwVerifyUser.isSignUpSupportCustom(countryCode);
                    support = isSignUpCustom;
                    accountInfo.setAccountType(isSignUpCustom ? 1 : 0);
                }
            }
        }
        Logger.info(TAG + " checkLoginAccountType - account: " + account + " isForceCheckCnPhone: " + moreNumberVerify + " countryCode: " + countryCode + " support: " + support + " accountType: " + accountInfo.getAccountType());
    }

    /**
     * Caches per-user remote settings in BizSpConfig on a worker. The referral bonus is stored
     * only when non-empty, so an empty reply keeps the previous value. The products-plan string is
     * stored as returned, with no emptiness check. The skills and Instagram switches are stored
     * under the current user id. getAppConfGateway is called only for its effect; its result is
     * not used.
     */
    void doSomeConfigDataAsync(Context context, AppClient appClient) {

        ThreadExeUtil.execGlobal( "doSomeConfigDataAsync", new Runnable() {
            @Override
            public void run() {
                String strReferralBonus = PwSdkManager.getInstance().getReferralBonus();
                if (!TextUtils.isEmpty(strReferralBonus)) {
                    BizSpConfig.setReferralBonus(context, strReferralBonus);
                }
                PwSdkManager.getInstance().getAppConfGateway();

                String abroadCutStr = "app_conf_4_products_plan_201";
                String planOnlinePrice = PwSdk.PwModuleSystem.getAppCommonConfStr(abroadCutStr);
                BizSpConfig.setDdbConfigProductsPlan(context, planOnlinePrice);

                // skills
                boolean mIsFinExpOpen = PwSdkManager.getInstance().getSkillsExploreSwitch();
                BizSpConfig.setSkillsExploreSwitch(PwSdk.getAppContext(), appClient.getUserId(), mIsFinExpOpen);
                //instagram
                boolean displayInstagramEntrance = PwSdkManager.getInstance().isDisplayInstagramEntrance();
                BizSpConfig.setInstagramSwitch(PwSdk.getAppContext(), appClient.getUserId(), displayInstagramEntrance);

            }
        } );


    }

    /**
     * 获取最大长度
     */
    public int getAccountMaxLength() {
        // The 63-character total minus the platform prefix length from AppTypeUtils; for example,
        // a prefix length of 3 leaves 60 characters for the user's input.
        return 63 - AppTypeUtils.getPrefixLength();
    }

    /**
     * Counts the entries of the shared bind-state map whose isBind() is true. If the observable or
     * its map is missing, the method creates an empty map, publishes it with postValue and returns
     * 0. The count reflects the states stored at call time.
     */
    public int getBindThirdAccountBindCount() {
        if (liveDataBindThirdAccountStateMap == null) {
            liveDataBindThirdAccountStateMap = new ObservableValue();
            Logger.warn(TAG + " [accountOperate]getBindThirdAccountBindCount - liveDataBindThirdAccountStateMap is null");
        }
        // Unchecked cast: any value put into this observable must be a ConcurrentHashMap<Integer,
        // PwUserBindThirdAccountState>, or this line throws ClassCastException.
        ConcurrentHashMap<Integer, PwUserBindThirdAccountState> bindThirdAccountStateMap = (ConcurrentHashMap<Integer, PwUserBindThirdAccountState>) liveDataBindThirdAccountStateMap.getValue();
        boolean isNewModule = false;
        if (bindThirdAccountStateMap == null) {
            bindThirdAccountStateMap = new ConcurrentHashMap<>();
            isNewModule = true;
            Logger.warn(TAG + " [accountOperate]getBindThirdAccountBindCount - bindThirdAccountStateMap is null");
        }
        if (isNewModule) {
            liveDataBindThirdAccountStateMap.postValue(bindThirdAccountStateMap);
        }

        int bindCount = 0;
        for (Map.Entry<Integer, PwUserBindThirdAccountState> state : bindThirdAccountStateMap.entrySet()) {
            PwUserBindThirdAccountState pwState = state.getValue();
            if (pwState.isBind()) {
                bindCount++;
            }
        }
        Logger.info(TAG + " [accountOperate]getBindThirdAccountBindCount - bindCount: " + bindCount + " bindThirdAccountStateMap: " + bindThirdAccountStateMap);
        return bindCount;
    }

    /**
     * Returns the state for thirdType and never null. A missing entry gets a new default
     * PwUserBindThirdAccountState that is put into the map, so later calls share the same object.
     * The unbind flows rely on this to read bindId without a null check.
     */
    public PwUserBindThirdAccountState getBindThirdAccountState(@PwAccountNativeThirdType int thirdType) {
        if (liveDataBindThirdAccountStateMap == null) {
            liveDataBindThirdAccountStateMap = new ObservableValue();
            Logger.warn(TAG + " [accountOperate]getBindThirdAccountState - liveDataBindThirdAccountStateMap is null");
        }
        ConcurrentHashMap<Integer, PwUserBindThirdAccountState> bindThirdAccountStateMap = (ConcurrentHashMap<Integer, PwUserBindThirdAccountState>) liveDataBindThirdAccountStateMap.getValue();
        boolean isNewModule = false;
        if (bindThirdAccountStateMap == null) {
            bindThirdAccountStateMap = new ConcurrentHashMap<>();
            isNewModule = true;
            Logger.warn(TAG + " [accountOperate]getBindThirdAccountState - bindThirdAccountStateMap is null");
        }
        // Adding a default entry to an existing map changes it in place without postValue, so
        // observers are told only when the whole map was newly created.
        PwUserBindThirdAccountState bindThirdAccountState = bindThirdAccountStateMap.get(thirdType);
        if (bindThirdAccountState == null) {
            bindThirdAccountState = new PwUserBindThirdAccountState();
            bindThirdAccountStateMap.put(thirdType, bindThirdAccountState);
            Logger.warn(TAG + " [accountOperate]getBindThirdAccountState - bindThirdAccountState is null");
        }
        if (isNewModule) {
            liveDataBindThirdAccountStateMap.postValue(bindThirdAccountStateMap);
        }
        return bindThirdAccountState;
    }

    /**
     * Single source of the region code used by SDK init, phone validation, the Google switch and
     * the region checks; it may be empty before a country is chosen.
     */
    public String getCountryCode() {
        return DataRepoCountryCode.getInstance().get();
    }

    /**
     * Returns null when no country code is stored or when the country repo has no name for that
     * code.
     */
    public String getCountyName() {
        String countryCode = getCountryCode();
        String countryName = null;
        if (!TextUtils.isEmpty(countryCode)) {
            countryName = DataRepoCountry.getInstance().getCountryName(countryCode);
        }
        Logger.info(TAG + " getCountyName - countryCode: " + countryCode + " countryName: " + countryName);
        return countryName;
    }

    /**
     * Google授权, 结果通过 liveDataThirdAuthInfo 下发
     */
    public void googleAuth(FragmentActivity activity, int requestCode) {
        // The loading dialog is closed first in the callback, so it closes even when the result is
        // null.
        DialogTimedTip.getInstance().postShow(activity);
        ThirdAuthHelper.googleAuthAsync(activity, requestCode, false, new ICallbackP1<ModThirdAuthInfo>() {
            @Override public void onCallback(ModThirdAuthInfo authInfo) {
                Logger.info(TAG + " [accountOperate]thirdAuthHelper - googleAuthAsync, ModThirdAuthInfo: " + authInfo);
                DialogTimedTip.getInstance().postClose();
                // A null result posts nothing, so observers of liveDataThirdAuthInfo get no update
                // for that attempt.
                if (authInfo == null) {
                    Logger.info(TAG + " [accountOperate]thirdAuthHelper - googleAuthAsync, ModThirdAuthInfo is null, LOGIC ERROR");
                    return;
                }
                // Failed auth info is still posted, so observers must check isAuthSuccess; the
                // error dialog is shown in addition.
                liveDataThirdAuthInfo.postValue(authInfo);
                if (!authInfo.isAuthSuccess()) {
                    ThirdAuthHelper.showAuthError(activity, authInfo.authResCode, authInfo.authResMsg);
                }
            }
        });
    }

    /**
     * The precondition initSdkAsync checks before it queues any init work.
     */
    public boolean hasCountryCode(){
        return !TextUtils.isEmpty(getCountryCode());
    }

    /**
     * Sends the backend account-deletion request with a new OkHttp client whose only change is the
     * RetrofitManager.TO_BASE_URL interceptor; the SDK builds the request from the formatted
     * parameters and the server code for the stored region. The callback receives (data,
     * "success") for a parsed 200 reply, (null, exception text) for transport or parse errors, and
     * (null, status code) otherwise, for example (null, "500"). Both callers only log the result.
     */
    void httpPostDeleteAccount(AppClient appClient, final ICallbackP2<PwNetDataBase<Object>, String> callbackP2) {

        final Gson gson = new Gson();
        OkHttpClient httpClient= new OkHttpClient.Builder().addInterceptor(RetrofitManager.TO_BASE_URL).build();
        String delAccountParam = String.format(HTTP_DELETE_ACCOUNT_PARAM, appClient.getUserName(), BizWeb.genWebKey(), appClient.getUserId());

        String region = DataRepoCountryCode.getInstance().get();
        String serverCode = appClient.getConfServerCode(region);
        Logger.info(TAG + " httpPostDeleteAccount - region: " + region  + " serverCode: " + serverCode);
        Request request = PwSdk.PwModuleUser.getUserSubDeleteAccount(delAccountParam, serverCode);
        Logger.info(TAG + " httpPostDeleteAccount - request: " + request);

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callbackP2.onCallback(null, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.info(TAG + " httpPostDeleteAccount - onResponse, response: " + response);
                // A 200 reply whose body parses to nothing, such as the JSON text null, falls
                // through to the final line, so the caller gets (null, "200").
                if (response.code() == 200 && null != response.body()) {
                    try {
                        String strJson = response.body().string();
                        PwNetDataBase<Object> data = gson.fromJson(strJson, new TypeToken<PwNetDataBase<Object>>() {}.getType());
                        if (data != null) {
                            callbackP2.onCallback(data, "success");
                            return;
                        }
                    } catch (Exception exception) {
                        callbackP2.onCallback(null, exception.toString());
                        return;
                    }
                }
                callbackP2.onCallback(null, String.valueOf(response.code()));
            }
        });
    }

    /**
     * Profile follow-up after registration, called synchronously from accountLoginSuccessAfter. It
     * sets the typed nickname, saves the invite event config when enabled, then uploads the chosen
     * avatar and clears isRegisterSuc. Exceptions from JSON parsing, bitmap decoding or the SDK
     * are logged and swallowed, so the login still counts as successful. If the config is not
     * valid JSON, the avatar step and the clearing of isRegisterSuc are both skipped.
     */
    void implInviteAwsComment(Context context, AppClient appClient) {
        Logger.info(TAG + " implInviteAwsComment - isRegisterSuc: " + isRegisterSuc);
        if (!isRegisterSuc) {
            return;
        }
        // 判断注册是否带有昵称
        if (!TextUtils.isEmpty(nickname)) {
            int nicknameSatStatus =  PwSdk.PwModuleUser.setUserNickName(appClient.getUserId(), nickname);
            Logger.info(TAG + " implInviteAwsComment - setUserNickName: " + nicknameSatStatus + " nickname: " + nickname);
            // The nickname is cached locally only when the SDK returns 0, so the local copy never
            // shows a name the server refused.
            if (nicknameSatStatus == 0) {
                LocalAccountInfoSource.getInstance().setAccountNickname(context, appClient.getUserId(), nickname);
            }
        }
        String eventConfig = appClient.getTriggerWebEventsConfig();
        Logger.info(TAG + " implInviteAwsComment - eventConfig: " + eventConfig);
        // The invite config is saved only when the event config string is non-empty and
        // SurveyEventUtil reports Google Play invites as enabled.
        boolean isInviteEnabled = true;
        if (TextUtils.isEmpty(eventConfig)) {
            isInviteEnabled = false;
        } else if (!SurveyEventUtil.isGooglePlayInviteEnabled()) {
            Logger.info(TAG + " implInviteAwsComment - not supportInviteAwsComment");
            isInviteEnabled = false;
        }

        try {
            int userId = appClient.getUserId();
            if (isInviteEnabled) {
                final JSONObject jsonObject = new JSONObject(eventConfig);
                // The parsed config is stored against the app version code and the current user
                // id.
                AlertTimeStore.getInstance().saveConfig(AppDatabase.getDatabase(), jsonObject, AppVersionProvider.getVersionCode(context), userId);
            }

            if (isRegisterSuc) {
                isRegisterSuc = false;
                // 设置头像
                if (!TextUtils.isEmpty(imgUri)) {
                    String baseDirName = FilePaths.getAccountDir(context, appClient.getUserName());
                    // A millisecond timestamp name gives each upload a new file, for example
                    // 1700000000000.jpg inside the account directory.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    String filepath = baseDirName + fileName;

                    // The chosen URI is decoded to a bitmap and written by saveBitmap. The file is
                    // then read back from disk, so the existence check below catches the case
                    // where no file was written.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(imgUri));
                    LocalAccountInfoSource.getInstance().saveBitmap(baseDirName, fileName, bitmap);

                    File file = new File(filepath);
                    byte[] imageBytes = null;
                    if (!file.exists()) {
                        Logger.info(TAG + " implInviteAwsComment - file not exist");
                    } else {
                        imageBytes = ImageUtil.getCompressedImageBytes(filepath, 50);
                    }

                    // The upload happens only for non-empty bytes. On result 0, the record time is
                    // set to now and the same bytes are cached locally as the account image.
                    if (null != imageBytes && imageBytes.length > 0) {
                        int ret = PwSdk.PwModuleUser.setProfilePicture(userId, imageBytes, imageBytes.length);
                        if (ret == 0) {
                            BizSpConfig.setProfileRecordTime(context, userId, System.currentTimeMillis());
                            LocalAccountInfoSource.getInstance().setAccountImgUri(context, userId, imageBytes);
                            Logger.info(TAG + " implInviteAwsComment - profilePicture set suc");
                        } else {
                            Logger.info(TAG + " implInviteAwsComment - setProfilePicture failed, res = " + ret);
                        }
                    }
                }
            } else {
                PwModUserAppInfo userInfo = PwSdk.PwModuleUser.getAppUserInfo(userId);
                if (userInfo != null) {
                    LocalAccountInfoSource.getInstance().setAccountNickname(context, userId, userInfo.getNickname());
                    long recordVersionTime = BizSpConfig.getProfileRecordTime(context.getApplicationContext(), userId);
                    if (recordVersionTime != userInfo.getUpdate_time()) {
                        byte[] picture = PwSdk.PwModuleUser.getAppProfilePicture(userId);
                        if (null != picture && picture.length != 0) {
                            BizSpConfig.setProfileRecordTime(context.getApplicationContext(), userId, userInfo.getUpdate_time());
                            LocalAccountInfoSource.getInstance().setAccountImgUri(context, userId, picture);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG + " implInviteAwsComment - Exception: " + e);
        }
    }

    /**
     * 初始化登录数据, isNeedHistory 为 true 时加载上次登录的账号
     */
    @SuppressLint("SuspiciousIndentation")
    public boolean initData(boolean isNeedHistory) {
        // Always starts from a new record, so state from an earlier screen is dropped even when
        // isNeedHistory is false.
        accountInfo = new ModAccountLastLogin();
        if (isNeedHistory) {
            // Country data is loaded before the saved login, so getCountryCode and the region
            // checks work for the restored record.
            DataRepoCountry.getInstance().load(getApplication(), false);
            DataRepoCountryCode.getInstance().load(getApplication());
            ModAccountLastLogin bizLastLogin = BizAccount.getAccountLastLoginData();

            Logger.info(TAG + " initData - bizLastLogin: " + bizLastLogin);
            if (bizLastLogin != null) {
                // The refresh mark is cleared on the stored object before cloning, so only a token
                // refresh in this session makes accountLoginSuccessAfter save an auto-login again.
                bizLastLogin.setRefreshData(false);
                accountInfo = bizLastLogin.clone();
            }

        }

        return true;
    }

    /**
     * 初始化SDK，需已有国家代码
     *
     * @param callbackP1 回调 Boolean，如果初始化成功为true，否则为false
     */
    public void initSdkAsync(Context context, ICallbackP1<Boolean> callbackP1) {
        Logger.info(TAG + " initSdkAsync - isInitSdkOk: " + isInitSdkOk);
        // Fails at once without a country code, with a false callback and no toast, because init
        // needs the region from getCountryCode.
        if (!hasCountryCode()) {
            Logger.warn(TAG + " initSdkAsync - no country code");
            callbackP1.onCallback(false);
            return;
        }

        ThreadExeUtil.execGlobal("initSdkAsync", new Runnable() {
            @Override public void run() {

                // Besides the context and secret, init receives app code 204, the stored country
                // code, the device language, the app name, the loopback login ip and the time-zone
                // offset divided by 1000, the same scaling setUserEnvInfoAsync uses.
                PwSdk.PwModuleSystem.init(context, "YOUR_SDK_SECRET", 204, getCountryCode(), Locale.getDefault().getLanguage(), ResourceHelper.getString2(context, R.string.app_name), BizIpUtil.LOCAL_127_IP, (TimeZoneUtil.getCurrTimeZoneOffSet() / 1000), new PwSdkCb.PwNetSdkInitCb() {
                    @Override
                    public void onInitFail(String s) {
                        Logger.error(TAG + " initSdk - onInitFail, errMsg: " + s + ", isAvailable: " + NetworkUtils.isAvailable());
                        // Any init failure clears isInitSdkOk and shows a network-error toast,
                        // whatever the reported message says.
                        isInitSdkOk = false;
                        ToastUtils.showToastByResId(context, R.string.network_error);
                        callbackP1.onCallback(false);
                    }

                    @Override
                    public void onInitSuccess() {
                        Logger.info(TAG + " initSdk - onInitSuccess");
                        isInitSdkOk = true;
                        callbackP1.onCallback(true);
                    }
                });

            }
        });

    }

    /**
     * @return 当前是否在国内，isCnRegion.
     */
    public boolean isCnRegion() {
        // The comparison ignores case, so "CN" and "cn" both count, while an empty code returns
        // false.
        String countryCode = DataRepoCountryCode.getInstance().get();// 获取国家代码
        Logger.info(TAG + " isCnRegion - countryCode: " + countryCode);
        if (TextUtils.isEmpty(countryCode)) {
            return false;
        }
        return CollectUtil.isEqualIgnoreCase("cn", countryCode);
    }

    /**
     * @return 蜂窝数据是否ok
     */
    public boolean isMobileDataOk() {
        // False only when mobile data is switched off, or when the first mobile-type network lacks
        // cellular transport. A missing ConnectivityManager, an exception, or no mobile network in
        // the list all end in true.
        boolean isMobileDataEnabled = NetworkUtils.getMobileDataEnabled();
        Logger.info(TAG + " [oneTapLogin]isMobileDataOk - isMobileDataEnabled: " + isMobileDataEnabled);
        if (!isMobileDataEnabled) return false;

        try {
            ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                Logger.warn(TAG + " [oneTapLogin]isMobileDataOk - cm null");
                return true;
            }
            NetworkInfo activityNetworkInfo = cm.getActiveNetworkInfo();
            Logger.info(TAG + " isMobileDataOk - activityNetworkInfo: " + activityNetworkInfo);
            // A mobile active network that reports itself available is accepted at once, without
            // scanning the other networks.
            if (activityNetworkInfo != null) {
                int type = activityNetworkInfo.getType();
                boolean isAvailable = activityNetworkInfo.isAvailable();
                if (type == ConnectivityManager.TYPE_MOBILE && isAvailable) return true;
            }

            boolean isMobileDataOk = false;
            Network[] networks = cm.getAllNetworks();
            Logger.info(TAG + " isMobileDataOk - networks: " + networks.length);
            for (Network network : networks) {
                NetworkInfo networkInfo = cm.getNetworkInfo(network);
                Logger.info(TAG + " isMobileDataOk - networks item networkInfo: " + networkInfo);
                if (networkInfo == null) continue;

                // Only the first network of type TYPE_MOBILE decides the result: true if it has
                // cellular transport, false if not. Later networks are not checked.
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                    if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        isMobileDataOk = true;
                    }
                    Logger.info(TAG + " isMobileDataOk - isMobileDataOk - networks item hasMobileTransport: " + isMobileDataOk + ", networkInfo isAvailable: " + networkInfo.isAvailable() + "\n, capabilities: " + capabilities);
                    return isMobileDataOk;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG + " [oneTapLogin]isMobileDataOk - Exception: " + e);
        }

        Logger.warn(TAG + " [oneTapLogin]isMobileDataOk - no ok");
        // Reached when no mobile-type network exists, for example when only Wi-Fi is connected,
        // and still returns true.
        return true;
    }

    /**
     * @return 判断Sim卡是否就绪
     */
    public boolean isPhoneSimNetReady(boolean showToast) {
        TelephonyManager telephonyManager = (TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // A null TelephonyManager counts as having a SIM. Only SIM_STATE_ABSENT and
        // SIM_STATE_UNKNOWN mean no SIM, so a SIM that needs a PIN still counts as present.
        boolean isHasSim = telephonyManager == null || !(telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN);
        Logger.info(TAG + " [oneTapLogin]isPhoneSimNetReady - isHasSim: " + isHasSim);
        if (!isHasSim) {
            Logger.warn(TAG + " [oneTapLogin]isPhoneSimNetReady - isSimCardReady false");

            if (showToast) {
                // The literal text "2." is removed from the resource string before the toast is
                // shown on the UI thread.
                String toast = getApplication().getString(R.string.sim_not_ready).replace("2.", "");
                ToastUtils.showToastOnUiThread(getApplication().getApplicationContext(), toast);
            }
            return false;
        }
        return true;
    }

    /**
     * 本机登录开关.
     *
     * @return true：当前产品支持且为大陆地区
     */
    public boolean isShowPhoneOneTapEnable() {
        // Needs both the product check from Constant and a country code equal to cn, ignoring
        // case.
        return Constant.isProductYuanLi("yuanli") && isCnRegion();
    }

    /**
     * @return GooglePlay三方登录开关
     */
    public boolean isShowThirdGoogleEnable(ModThirdRemoteControlData cfgData) {
        // Without remote config the Google entry stays hidden; with config, the decision is made
        // per stored country code.
        if (cfgData != null) {
            boolean isEnable = cfgData.isCurrMarketThirdGoogleEnable(getCountryCode());
            return isEnable;
        }
        return false;
    }

    /**
     * @return 是否模拟启动页的自动登录, 需使用 isFromStartAutoLogin 判定是否为启动页的自动登录
     */
    public boolean isSimulateStartPageAutoLoginEnable() {
        // Both the record's auto-login flag and isFromStartAutoLogin must be true, so a restored
        // record alone does not trigger the start-page simulation.
        return (accountInfo.isAutoLogin() && isFromStartAutoLogin);
    }

    /**
     * 帐号类型支持
     */
    public boolean isSupportAccountTypeForRegister(String countryCode, String account) {
        // Same classification as checkLoginAccountType, but with no mainland-phone shortcut and
        // using the given countryCode. Email and phone formats are always supported; other
        // accounts are supported only where custom sign-up is allowed. accountInfo's type is
        // overwritten as a side effect.
        boolean support = true;
        boolean isEmailAccount = PwSdkVerify.PwVerifyUser.isEmailAccount(account);
        Logger.info(TAG + " isSupportAccountTypeForRegister - isEmailAccount: " + isEmailAccount);
        if (isEmailAccount) {
            accountInfo.setAccountType(2);
        } else {
            boolean isPhoneFormat = PwSdkVerify.PwVerifyUser.isPhoneAccount(countryCode, account);
            Logger.info(TAG + " isSupportAccountTypeForRegister - isPhoneAccount: " + isPhoneFormat);
            if (isPhoneFormat) {
                accountInfo.setAccountType(3);
            } else {
                boolean isSignUpCustom = PwSdkVerify.PwVerifyUser.isSignUpSupportCustom(countryCode);
                Logger.info(TAG + " isSupportAccountTypeForRegister - isSignUpSupportCustom: " + isSignUpCustom);
                support = isSignUpCustom;
                accountInfo.setAccountType(isSignUpCustom ? 1 : 0);
            }
        }
        Logger.info(TAG + " isSupportAccountTypeForRegister - account: " + account + " countryCode: " + countryCode + " support: " + support + " loginType: " + accountInfo.getAccountType());
        return support;
    }

    /**
     * 来自第三方渠道
     */
    public void queryIsThirdPartyAccountResultBoolAsync(final ICallbackP1<Boolean> callbackP1) {
        ThreadExeUtil.execGlobal("queryIsThirdPartyAccountResultBoolAsync", new Runnable() {
            @Override
            public void run() {
                // The value goes into the field before the callback runs, so later reads see it
                // even when no callback is given; a null callbackP1 is allowed.
                isThirdPartyAccountFromApi = PwSdkManager.getInstance().isThirdPartyAccountResultBool();
                if (callbackP1 != null) {
                    callbackP1.onCallback(isThirdPartyAccountFromApi);
                }
            }
        });
    }


    /**
     * 请求三方登录远程配置, 本地缓存有效时直接使用缓存; 请求失败时回退到本地缓存
     */
    public void requestThirdRemoteControlData() {
        ThreadExeUtil.execGlobal("requestThirdRemoteControlData", new Runnable() {
            @Override public void run() {
                // A cached copy still inside its validity period is posted and skips the network
                // call altogether.
                final ModThirdRemoteControlData localThirdRemoteControlData = MkvHelper.getLocalThirdRemoteControlData();
                if (localThirdRemoteControlData != null && localThirdRemoteControlData.isLocalDataValidityPeriod()) {
                    Logger.info(TAG + "[ThirdRemoteControl]requestThirdRemoteControlData - from local cache SUCCESS");
                    liveDataThirdRemoteControl.postValue(localThirdRemoteControlData);
                    return;
                }

                String url = "http://gateway.example:8990/customer-service/bussiness/tthirdloginconfig/page?limit=1&page=1&appCode=204&marketType=othermarket";
                Logger.info(TAG + "[ThirdRemoteControl]requestThirdRemoteControlData - url: " + url);

                final AbilityApi abilityApi = RetrofitManager.getInstance().createService(AbilityApi.class, "http://gateway.example:8990");
                abilityApi.getThirdLoginConfig(url).enqueue(new retrofit2.Callback<PwNetDataBase<ModThirdRemoteControlData>>() {
                    @Override public void onResponse(retrofit2.Call<PwNetDataBase<ModThirdRemoteControlData>> call, retrofit2.Response<PwNetDataBase<ModThirdRemoteControlData>> response) {
                        PwNetDataBase<ModThirdRemoteControlData> pwNetData = response.body();
                        Logger.info(TAG + "[ThirdRemoteControl]requestThirdRemoteControlData - onResponse netData: " + pwNetData);
                        // Fresh data is stamped with the current time before it is cached, so the
                        // next validity check measures from this fetch.
                        if (pwNetData != null && pwNetData.isDataAvailable()) {
                            ModThirdRemoteControlData controlData = pwNetData.data;

                            controlData.localCacheTime = System.currentTimeMillis();
                            MkvHelper.setLocalThirdRemoteControlData(controlData);

                            liveDataThirdRemoteControl.postValue(controlData);
                        } else if (localThirdRemoteControlData != null) {
                            Logger.info(TAG + "[ThirdRemoteControl]requestThirdRemoteControlData - http failed, use local cache");
                            liveDataThirdRemoteControl.postValue(localThirdRemoteControlData);
                        }
                    }

                    @Override public void onFailure(retrofit2.Call<PwNetDataBase<ModThirdRemoteControlData>> call, Throwable t) {
                        Logger.error(TAG + "[ThirdRemoteControl]requestThirdRemoteControlData - onFailure, throwable: " + t);
                        if (localThirdRemoteControlData != null) {
                            Logger.info(TAG + "[ThirdRemoteControl]requestThirdRemoteControlData - http failed, use local cache");
                            liveDataThirdRemoteControl.postValue(localThirdRemoteControlData);
                        }
                    }
                });
            }
        });

    }

    /**
     * google登录(三方审核，请求token校验结果)
     */
    public void requestThirdVerifyTokenAsync(final ModAccountLastLogin accountInfo, final ICallbackP1<Boolean> callbackP1) {
        Logger.info(TAG + " requestVerifyThirdToken - accountInfo: " + accountInfo);

        ThreadExeUtil.execGlobal("requestThirdVerifyTokenAsync", new Runnable() {
            @Override public void run() {
                // The request body carries the Google id token, the third type, app code 204 and
                // the platform prefix from AppTypeUtils.
                ModThirdVerifyTokenReq verifyThirdTokenReq = new ModThirdVerifyTokenReq();
                verifyThirdTokenReq.id_token = accountInfo.getThirdToken();
                verifyThirdTokenReq.platform_type = accountInfo.getThirdType();
                verifyThirdTokenReq.app_code = 204;
                verifyThirdTokenReq.user_prefix = AppTypeUtils.checkGetPlatformPrefix();

                // The query is signed: appkey, a millisecond timestamp and a nonce, then HMAC-SHA1
                // over that text plus &data=MD5(body JSON). For example,
                // appkey=K&timestamp=1700000000000&nonce=512&data=<md5> is signed, but the URL
                // carries appkey=K&timestamp=1700000000000&nonce=512&sign=<hmac>, without the data
                // part.
                StringBuilder builder = new StringBuilder();
                builder.append("appkey" + "=" + "YOUR_APP_KEY");

                builder.append('&').append("timestamp").append('=').append(System.currentTimeMillis());// 毫秒时间戳

                // Math.random() is below 1, so the cast gives a nonce from 0 to 1023.
                int nonce = (int) (Math.random() * 1024);
                builder.append('&').append("nonce").append('=').append(nonce);

                Gson gson = new Gson();
                String bodyDataJson = gson.toJson(verifyThirdTokenReq);// Post的json数据
                String data = builder.toString() + "&" + "data" + '=' + Md5Util.md5(bodyDataJson);// 拼接MD5数据

                String signHmacSha = ShaUtil.genHmacSha1("YOUR_APP_SECRET", data);
                String pathParamStr = builder.append('&').append("sign").append('=').append(signHmacSha).toString();
                String url = BizIpUtil.getThirdVerifyServerIp(appClient.getInitSdkServerCode()) + "/login/v1/google/authIdentityToken" + "?" + pathParamStr;
                Logger.info(TAG + " requestVerifyThirdToken - verifyThirdTokenReq: " + verifyThirdTokenReq + "\n bodyJson: " + bodyDataJson + "\n hmacParam: " + data + "\n pathParamStr: " + pathParamStr + "\n reqUrl: " + url);

                OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(RetrofitManager.TO_BASE_URL).build();
                // The body is serialised again with the same Gson and the same request object. It
                // must match bodyDataJson exactly, or the signed MD5 would not match what the
                // server receives.
                Request request = new Request.Builder()
                        .url(url)
                        .post(RetrofitManager.getInstance().createJsonBody(gson.toJson(verifyThirdTokenReq)))
                        .build();
                try {
                    // Blocking call, which is acceptable because this runs on the worker thread
                    // started above.
                    Response response = httpClient.newCall(request).execute();
                    if (response.code() == 200 && null != response.body()) {
                        String str = response.body().string();
                        Logger.info(TAG + " requestThirdVerifyTokenAsync - execute response, body: " + str);
                        PwNetDataBase<ModThirdVerifyTokenResp> respData = gson.fromJson(str, new TypeToken<PwNetDataBase<ModThirdVerifyTokenResp>>() {
                        }.getType());
                        Logger.info(TAG + " requestThirdVerifyTokenAsync - onResponse, respData: " + respData);
                        // Success needs both the success flag and data. The server's userId
                        // becomes the third id that accountLoginSync sends for an unlinked Google
                        // login, so this request must finish before that login.
                        if (respData.isSuccess() && respData.data != null) {
                            accountInfo.setThirdId(respData.data.userId);
                            callbackP1.onCallback(true);
                            return;
                        }
                    }
                } catch (IOException e) {
                    Logger.warn(TAG + " directThirdOkhttpPost - execute, Exception: " + e);
                }
                // Every path without success ends here with false, including non-200 replies, a
                // failed success flag and IO errors.
                callbackP1.onCallback(false);
            }
        });
    }

    /**
     * Builds a snapshot of app, device, locale, network and session details on a worker and hands
     * it to PwSdkManager under the user server name and app code. It runs after each successful
     * login, so the session fields describe the login that just finished.
     */
    public void setUserEnvInfoAsync() {
        ThreadExeUtil.execGlobal( "setUserEnvInfo", new Runnable() {
            @Override
            public void run() {
                UserEnvInfo envInfo = new UserEnvInfo();
                long timeMills = System.currentTimeMillis();
                envInfo.setTimeStamp(timeMills);
                envInfo.setTimeStr(DateUtils.formatDateTimeMillis(timeMills));
                envInfo.setAppBuild(20001120);
                envInfo.setAppVersion("2.0.1.12");
                envInfo.setAppCode(204);
                envInfo.setFlavorMarket("othermarket");
                envInfo.setBrand(Build.BRAND);
                envInfo.setHardware(Build.HARDWARE);
                envInfo.setSystemName("Android " + Build.VERSION.RELEASE);
                envInfo.setSystemVersion("level " + Build.VERSION.SDK_INT);
                Locale locale = Locale.getDefault();
                envInfo.setCountryCode(locale.getCountry());
                envInfo.setLan(locale.getLanguage());
                envInfo.setDeviceString(Build.MODEL);
                NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
                // Anything other than Wi-Fi, including no network at all, is reported as cellular.
                String network = NetworkUtils.NetworkType.NETWORK_WIFI == networkType ? "wifi" : "cellular";
                envInfo.setNetwork(network);
                envInfo.setRegion(appClient.getInitSdkRegionCode());
                envInfo.setServerCode(appClient.getSdkConnectedServerCode());
                envInfo.setTimeZone(TimeZoneUtil.getCurrTimeZoneOffSet() / 1000);
                envInfo.setUserName(appClient.getUserName());
                envInfo.setUserServerName(appClient.getUserServerName());
                envInfo.setUserId(String.valueOf(appClient.getUserId()));
                envInfo.setLoginServerIp(appClient.getLoginServerIp());
                PwSdkManager.getInstance().setUserEnvInfo(envInfo.getUserServerName(), envInfo.getAppCode(), envInfo);
            }
        } );

    }

    /**
     * 切换地区
     */
    public void switchRegionServerAsync(Context context, String countryCode, boolean checkQueue, boolean isLogin, final boolean isToast, final ICallbackP1<Boolean> callbackP1) {
        Logger.info(TAG + " switchRegionServerAsync - countryCode: " + countryCode + " isCheckTaskQueue: " + checkQueue + " isLogin: " + isLogin + " isToast: " + isToast);
        // With checkQueue set, a queued task named checkRegionServerAsync makes this call fail at
        // once. The task queued below is named switchRegionServerAsync, so it is not matched by
        // this check.
        if (checkQueue && ThreadExeUtil.hasTaskInQueue("checkRegionServerAsync")) {
            Logger.warn(TAG + " switchRegionServerAsync - hasTaskInQueue true");
            callbackP1.onCallback(false);
            return;
        }

        ThreadExeUtil.execGlobal("switchRegionServerAsync", new Runnable() {
            @Override
            public void run() {
                boolean sameRegionServer = PwSdk.PwModuleUser.isSameRegionServer(countryCode);
                Logger.info(TAG + " switchRegionServerAsync - isSameRegionServer: " + sameRegionServer);
                // A different region triggers an SDK switch, and a failed switch also clears
                // isInitSdkOk so the next check re-initialises. The same region needs no switch
                // and is marked ok at once.
                if (!sameRegionServer) {
                    PwSdk.PwModuleUser.switchRegion(countryCode, isLogin, new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean switchSuc) {
                            Logger.info(TAG + " switchRegionServerAsync - switchRegion: " + switchSuc);
                            if (!switchSuc) {
                                isInitSdkOk = false;
                                if (isToast) {
                                    ToastUtils.showToastByResId(context, R.string.switch_region_failed);
                                }
                            }
                            // The flag always mirrors the result of the latest switch, success or
                            // failure.
                            isRegionServerOk = switchSuc;
                            callbackP1.onCallback(switchSuc);
                        }
                    });
                } else {
                    Logger.info(TAG + " switchRegionServerAsync - isSameRegionServer: " + sameRegionServer);
                    isRegionServerOk = true;
                    callbackP1.onCallback(true);
                }
            }
        });
    }

    /**
     * 三方解绑，需要输入验证码
     */
    public void unbindThirdAccountAsync(Context context, @PwAccountNativeThirdType int thirdType, ICallbackP1<Boolean> callbackP1) {
        Logger.info(TAG + " [accountOperate]unbindThirdAccountAsync - thirdType: " + thirdType + " accountInfo: " + accountInfo);

        ThreadExeUtil.execGlobal("unbindThirdAccountAsync", new Runnable() {
            @Override public void run() {
                String sessionId = PwSdk.PwModuleUser.getUserSessionId();
                if (TextUtils.isEmpty(sessionId)) {
                    ToastUtils.showToastByResId(context, R.string.session_expired);
                    callbackP1.onCallback(false);
                    return;
                }

                ParamUnbindThirdAccount unbindThirdAccount = new ParamUnbindThirdAccount();
                unbindThirdAccount.userId = appClient.getUserId();
                unbindThirdAccount.userName = appClient.getUserName();
                unbindThirdAccount.sessionId = sessionId;
                unbindThirdAccount.thirdType = thirdType;
                // An unknown third type still gets a new default state from the getter, and its
                // bindId is sent unchanged.
                PwUserBindThirdAccountState thirdAccountState = getBindThirdAccountState(thirdType);
                Logger.info(TAG + " [accountOperate]unbindThirdAccountAsync - bindThirdAccountState: " + thirdAccountState);
                // Types 52 and 51 send the typed inputVerifyCode, and 52 formats the bound id as a
                // phone account. Every other type sends only the bound id, with no token.
                if (thirdType == 52) {
                    unbindThirdAccount.thirdId = PwSdkVerify.PwVerifyUser.formatPhoneAccount(thirdAccountState.bindId);
                    unbindThirdAccount.thirdToken = inputVerifyCode;
                } else if (thirdType == 51) {
                    unbindThirdAccount.thirdId = thirdAccountState.bindId;
                    unbindThirdAccount.thirdToken = inputVerifyCode;
                } else {
                    unbindThirdAccount.thirdId = thirdAccountState.bindId;
                }

                int unbindResult = PwSdk.PwModuleUser.unbindThirdAccount(unbindThirdAccount);

                Logger.info(TAG + " [accountOperate]unbindThirdAccountAsync - unbindThirdAccount, result: " + unbindResult + "\n unbindThirdAccount: " + unbindThirdAccount);
                // Only result 0 counts as success; 801/802 select the too-frequent message and
                // every other code shows the generic unbind failure.
                if (unbindResult == 0) {
                    ToastUtils.showToastByResId(context, R.string.unbind_success);
                } else if (unbindResult == 801 || unbindResult == 802) {
                    ToastUtils.showToastByResId(context, R.string.verify_code_too_frequent);
                } else {
                    ToastUtils.showToastByResId(context, R.string.unbind_failed);
                }

                callbackP1.onCallback(unbindResult == 0);
            }
        });
    }

    /**
     * 账号注销
     */
    public void unregisterAccountAsync(Context context, ICallbackP1<Boolean> callbackP1) {

        Logger.info(TAG + " [accountOperate]unregisterAccountAsync - accountInfo: " + accountInfo);

        ThreadExeUtil.execGlobal("unregisterAccountAsync", new Runnable() {
            @Override
            public void run() {
                // The network check comes first, so an offline device fails before any SDK call or
                // verify-code request.
                if (!NetworkUtils.isAvailable()) {
                    ToastUtils.showToastByResId(context, R.string.network_error);
                    callbackP1.onCallback(false);
                    return;
                }

                String account = accountInfo.getAccount();
                // First of two server steps: fetch a deletion verify code for accountInfo's
                // account and password. Error 104 here shows the password-error message; any other
                // failure or a null reply shows the verify-code failure.
                ResponseObject responseObject = PwSdkManager.getInstance().getAccountDeleteVerifyCode(account, accountInfo.getPassword(), true);

                if (null == responseObject) {
                    ToastUtils.showToastByResId(context, R.string.get_verify_code_failed);
                    callbackP1.onCallback(false);
                    return;
                }
                if (!responseObject.isSuc()) {
                    if (responseObject.getError() == 104L) {
                        ToastUtils.showToastByResId(context, R.string.account_password_error);
                    } else {
                        ToastUtils.showToastByResId(context, R.string.get_verify_code_failed);
                    }
                    callbackP1.onCallback(false);
                    return;
                }

                // The verify code is the first response object, and an empty code stops the flow
                // before deleteAccount.
                String verifyCode = (String) responseObject.getResponseObject0();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showToastByResId(context, R.string.get_verify_code_failed);
                    callbackP1.onCallback(false);
                    return;
                }

                // The user name comes from AppClient while the password comes from accountInfo, so
                // accountInfo must hold the logged-in user's password.
                ParamRegister paramRegister = new ParamRegister(appClient.getUserName(), accountInfo.getPassword(), verifyCode);
                int result = PwSdk.PwModuleUser.deleteAccount(paramRegister);

                Logger.info(TAG + " [accountOperate]unregisterAccountAsync - deleteAccount, result: " + result + "\n paramRegister: " + paramRegister);
                if (result == 0) {
                    // The backend delete is queued without waiting. Local cleanup, the success
                    // toast and callbackP1(true) follow at once, whatever that request later
                    // returns.
                    httpPostDeleteAccount(appClient, new ICallbackP2<PwNetDataBase<Object>, String>() {
                        @Override
                        public void onCallback(PwNetDataBase<Object> objectPwNetDataBase, String s) {
                            Logger.info(TAG + " [accountOperate]unregisterAccountAsync - onCallback, data: " + objectPwNetDataBase + " msg: " + s);
                        }
                    });
                    accountUnregisterSuccessAfter(context, appClient);
                    ToastUtils.showToastByResId(context, R.string.unregister_success);
                    callbackP1.onCallback(true);
                } else {
                    // A failure shows a specific message for 104 or for 300/801/802, or the
                    // generic delete failure, followed by the general unregister-failed message.
                    if (result == 104) {
                        ToastUtils.showToastByResId(context, R.string.account_password_error);
                    } else if (result == 300 || result == 801 || result == 802) {
                        ToastUtils.showToastByResId(context, R.string.delete_account_too_frequent);
                    } else {
                        ToastUtils.showToastByResId(context, R.string.delete_account_failed);
                    }
                    ToastUtils.showToastByResId(context, R.string.unregister_failed);
                    callbackP1.onCallback(false);
                }
            }
        });

    }

    /**
     * 三方注销
     */
    public void unregisterThirdAccountAsync(final Context context, @PwAccountNativeThirdType int thirdType, ICallbackP1<Boolean> callbackP1) {
        Logger.info(TAG + " [accountOperate]unregisterThirdAccountAsync - thirdType: " + thirdType + " accountInfo: " + accountInfo);

        ThreadExeUtil.execGlobal("unregisterThirdAccountAsync", new Runnable() {
            @Override public void run() {
                if (!NetworkUtils.isAvailable()) {
                    ToastUtils.showToastByResId(context, R.string.network_error);
                    callbackP1.onCallback(false);
                    return;
                }

                String sessionId = PwSdk.PwModuleUser.getUserSessionId();
                if (TextUtils.isEmpty(sessionId)) {
                    ToastUtils.showToastByResId(context, R.string.session_expired);
                    callbackP1.onCallback(false);
                    return;
                }

                ParamUnbindThirdAccount unbindThirdAccount = new ParamUnbindThirdAccount();
                unbindThirdAccount.userName = appClient.getUserName();
                unbindThirdAccount.sessionId = sessionId;
                unbindThirdAccount.thirdType = thirdType;
                // For 51 and 52 the bound id is used when the state says it is bound. Otherwise
                // the account from the SDK's last ParamLogin is used, phone-formatted for 52. Both
                // send inputVerifyCode as the token.
                if (thirdType == 52 || thirdType == 51) {
                    PwUserBindThirdAccountState thirdAccountState = getBindThirdAccountState(thirdType);
                    Logger.info(TAG + " [accountOperate]unregisterThirdAccountAsync - bindThirdAccountState: " + thirdAccountState);
                    if (thirdAccountState.isBind()) {
                        // 已绑定时直接取绑定的值
                        unbindThirdAccount.thirdId = thirdAccountState.bindId;
                    } else {
                        // 已绑定数据中没有时，从登录参数中取
                        if (thirdType == 52) {
                            unbindThirdAccount.thirdId = PwSdkVerify.PwVerifyUser.formatPhoneAccount(appClient.getAccountClient().getParamLogin().getAccount());
                        } else {
                            unbindThirdAccount.thirdId = appClient.getAccountClient().getParamLogin().getAccount();
                        }
                    }
                    unbindThirdAccount.thirdToken = inputVerifyCode;
                } else if (thirdType == 1) {
                    unbindThirdAccount.thirdId = appClient.getAccountClient().getParamLogin().getThirdId();
                    unbindThirdAccount.thirdToken = appClient.getAccountClient().getParamLogin().getToken();
                }

                ResponseBase responseObject = PwSdkManager.getInstance().unregisterThirdAccount(unbindThirdAccount);

                // A null reply is treated as a plain failure, with the unregister-failed toast and
                // a false callback.
                if (null == responseObject) {
                    ToastUtils.showToastByResId(context, R.string.unregister_failed);
                    callbackP1.onCallback(false);
                    return;
                }

                if (responseObject.isSuc()) {
                    // As with native unregister, the backend delete is not awaited; local data is
                    // cleared and success reported at once.
                    httpPostDeleteAccount(appClient, new ICallbackP2<PwNetDataBase<Object>, String>() {
                        @Override
                        public void onCallback(PwNetDataBase<Object> objectPwNetDataBase, String s) {
                            Logger.info(TAG + " [accountOperate]unregisterThirdAccountAsync - onCallback, data: " + objectPwNetDataBase + " msg: " + s);
                        }
                    });
                    accountUnregisterSuccessAfter(context, appClient);
                    ToastUtils.showToastByResId(context, R.string.unregister_success);
                    callbackP1.onCallback(true);
                } else {
                    // Errors 801 and 802 select the too-frequent message; every other error shows
                    // the general unregister failure.
                    if (responseObject.getError() == 801L ||
                            responseObject.getError() == 802L) {
                        ToastUtils.showToastByResId(context, R.string.verify_code_too_frequent);
                    } else {
                        ToastUtils.showToastByResId(context, R.string.unregister_failed);
                    }
                    callbackP1.onCallback(false);
                }

            }
        });

    }
}
