/*
 * Keeps the login state for the process in one lazily created instance. On a first call,
 * accountLogin fills in OS type and language and saves the request. It then normalizes the account
 * and calls the native login through accountLoginApi, retrying once on timeout. On success it
 * derives the user name type, records the last login locally and in MKV storage, and keeps a clone
 * of the server response. The getters read from the saved request and that response; logout clears
 * the response and state but keeps the saved request.
 */
package com.pw.sdk.android.account;

import appcontext.AppContextHolder;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.biz.BizLanguage;
import com.pw.sdk.android.biz.XmSysDataDef;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.crypto.Md5Util;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.storage.entity.AppLastLoginInfo;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.model.account.PwAccountLoginResp;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.sys.ParamLogin;

import phone.PhoneAccountChecker;

import net.IpUtils;

import logging.Logger;

/**
 * @Describe 单例
 */
public class AccountClient {
    private static final String TAG = "AccountClient";

    /* =============================================================================================
     * 静态
     * ============================================================================================= */
    static volatile AccountClient instance;

    private static final String LOCAL_USER_NAME_DEFAULT = "_local_";

    public static boolean isLocalUser(String userName) {
        return TextUtils.equals(getLocalUserName(), userName);
    }

    public static String getLocalUserName() {
        return LOCAL_USER_NAME_DEFAULT;
    }

    private static String sLocalUserAuthCode;

    /**
     * Computed on first use as the MD5 of the local user name concatenated with the MD5 of "0",
     * then cached in the static field for later calls.
     */
    public static String getLocalUserAuthCode() {
        if (sLocalUserAuthCode == null) {
            sLocalUserAuthCode = Md5Util.hashStr(LOCAL_USER_NAME_DEFAULT + Md5Util.hashStr("0"));
        }
        return sLocalUserAuthCode;
    }

    public static int getLocalUserId() {
        return 0;
    }

    /* =============================================================================================
     * 成员变量
     * ============================================================================================= */
    // 登陆参数
    private ParamLogin mParamLogin = new ParamLogin();

    // 服务器登陆信息，成功才赋值
    private PwAccountLoginResp mLoginResp = new PwAccountLoginResp();

    // 0：未登陆，1：登陆成功，2：离线
    private volatile int mLoginState = 0;

    private final Context mAppContext;

    /* =============================================================================================
     * 构造函数
     * ============================================================================================= */
    private AccountClient() {
        mAppContext = AppContextHolder.getContext();
    }

    public static AccountClient getInstance() {
        if (instance == null) {
            synchronized (AccountClient.class) {
                if (instance == null) {
                    instance = new AccountClient();
                }
            }
        }
        return instance;
    }

    /* =============================================================================================
     * return api
     * ============================================================================================= */
    public String getAccount() {
        // Third-party logins take the name from the server response, without its prefix. Other
        // logins return the account saved by a first-time accountLogin, captured before the phone
        // formatting there.
        if (mParamLogin.isUseThirdLoginApi()) {
            return getAccountLoginResp().getUserNameNoPrefix();
        } else {
            return mParamLogin.getAccount();
        }
    }

    /**
     * Prefers the password returned by the server; when the response carries none, falls back to
     * the MD5 of the plain password in the saved request.
     */
    public String getAccountLoginMd5PassWord() {
        if (!TextUtils.isEmpty(mLoginResp.getPassword())) {
            return mLoginResp.getPassword();
        } else {
            return Md5Util.hashStr(mParamLogin.getPassword());
        }
    }

    public PwAccountLoginResp getAccountLoginResp() {
        return mLoginResp;
    }

    public ParamLogin getParamLogin() {
        return mParamLogin;
    }

    public int getUserId() {
        return getAccountLoginResp().getUserId();
    }

    public boolean isAccountThirdFastLogin() {
        return mParamLogin.isAccountThirdFastLogin();
    }

    /**
     * Only state 1 counts; offline (2) and not logged in (0) both return false.
     */
    public boolean isLoginStateOk() {
        return mLoginState == 1;
    }

    /**
     * Moves only from logged in to offline; a state of 0 stays 0, so a session that never logged
     * in is not marked offline.
     */
    public void setLoginOffline() {
        if (mLoginState == 1) {
            mLoginState = 2;
        }
    }

    /* =============================================================================================
     * set api
     * ============================================================================================= */

    public void setLoginState(int loginState) {
        // Stores any value unchecked; isLoginStateOk recognizes only 1.
        mLoginState = loginState;
    }

    public void setUserId(int userId) {
        getAccountLoginResp().setUserId(userId);
    }

    /* =============================================================================================
     * accountLogin / logout
     * ============================================================================================= */

    /**
     * 帐号登陆
     */
    public ResponseObject accountLogin(ParamLogin paramLogin, boolean isFirst) {
        Logger.info(TAG + " [accountOperate]accountLogin - param: " + paramLogin + " isDirectLogin: " + isFirst);
        // clear
        mLoginState = 0;

        AppClient appClient = AppClient.getInstance();
        // Only a first call stamps OS type and language and replaces the saved request; repeat
        // calls use the given param and leave mParamLogin as it was.
        if (isFirst) {
            paramLogin.setOsType(appClient.getParamInitInfo().getAppCode());
            paramLogin.setLang(generateNativeLang(mAppContext));

            // 保存传入参数
            mParamLogin = paramLogin.clone();
        }

        {
            // Account type 10 keeps the account as given. Otherwise phone formatting applies when
            // a third-party login (third type 1) has relate type 2, or when a plain login has
            // account type 3.
            if (paramLogin.getAccountType() == 10) {
                paramLogin.setAccount(paramLogin.getAccount());
            } else {
                if (paramLogin.getThirdType() == 1) {
                    //third phone login
                    paramLogin.setAccount(paramLogin.getThirdRelateType() == 2 ?
                            PwSdkVerify.PwVerifyUser.formatPhoneAccount(paramLogin.getAccount())
                            : paramLogin.getAccount());
                } else {
                    // account / phone
                    paramLogin.setAccount(paramLogin.getAccountType() == 3 ?
                            PwSdkVerify.PwVerifyUser.formatPhoneAccount(paramLogin.getAccount())
                            : paramLogin.getAccount());
                }
            }
        }

        /*step 1*/
        ResponseObject responseObject = accountLoginApi(paramLogin, true);
        Logger.info(TAG + " [accountOperate]accountLogin - accountLoginApi, response: " + responseObject);

        // 超时重试
        if (responseObject == null || responseObject.isTimeOutError()) {
            Logger.warn(TAG + " [accountOperate]accountLogin - accountLoginApi isTimeOutError retry");
            // The retry skips the ping, so one login pings at most once. A null result is retried
            // the same as a timeout, and whatever the second call returns is final.
            responseObject = accountLoginApi(paramLogin, false);
            Logger.info(TAG + " [accountOperate]accountLogin - accountLoginApi retry response: " + responseObject);
        }

        //验证登陆成功，并且用户名存在的情况下（username有可能为空），才保存
        if (responseObject != null && responseObject.isSuc()) {
            PwAccountLoginResp accountLoginResp = (PwAccountLoginResp) responseObject.getResponseObject0();
            Logger.info(TAG + " [accountOperate]accountLogin - accountLoginResp: " + accountLoginResp);
            // A success without a payload becomes a failure with result code -1 and error 302
            // before anything is stored.
            if (accountLoginResp == null) {
                Logger.warn(TAG + " [accountOperate]accountLogin - PwAccountLoginResp is null");
                responseObject.setSuc(false);
                responseObject.setResCode(-1);
                responseObject.setError(302L);
                return responseObject;
            }

            /*record login message*/
            String userName = accountLoginResp.getUserNameNoPrefix();
            accountLoginResp.getUserId();
            // 登陆信息记录
            if (!TextUtils.isEmpty(userName)) {
                // An empty user name skips both the last-login record and the name type, but the
                // response is still kept below.
                AppStorage appStorage = new AppStorage(mAppContext);
                AppLastLoginInfo lastLoginInfo = new AppLastLoginInfo(userName, accountLoginResp.getUserId(), System.currentTimeMillis());
                appStorage.setLastLoginInfo(lastLoginInfo);

                //补全用户名类型
                if (PwSdkVerify.PwVerifyUser.isEmailAccount(userName)) {
                    accountLoginResp.setUserNameType(2);
                } else if (PhoneAccountChecker.isCnPhone(userName) || PwSdkVerify.PwVerifyUser.isPhoneAccount(userName)) {
                    accountLoginResp.setUserNameType(3);
                } else {
                    if (paramLogin.isThirdRelateDefault()) {
                        accountLoginResp.setUserNameType(100);
                    } else {
                        accountLoginResp.setUserNameType(1);
                    }
                }
            }
            // The field gets a clone, so changes to the object stored in MKV under the app code do
            // not reach mLoginResp.
            mLoginResp = accountLoginResp.clone();
            PwMkvSdkHelper.setLatestAccountLoginResp(GlobalBuildConfig.SDK_APP_CODE, accountLoginResp);

            Logger.info(TAG + " [accountOperate]accountLogin - mAccountLoginResp: " + mLoginResp
                    + " mgrIp: " + IpUtils.ipToString(accountLoginResp.getMgrIp())
                    + "\n LoginRegionCode: " + appClient.getLoginRegionCode()
                    + " LoginServerCode: " + appClient.getLoginServerCode()
                    + " LoginServerIp: " + appClient.getLoginServerIp());
        }
        return responseObject;
    }

    /**
     * Picks one native call: one-tap first, then third-party, else the V2 account login. The
     * platform prefix is written into paramLogin itself before the call.
     */
    ResponseObject accountLoginApi(ParamLogin paramLogin, boolean isNeedPing) {
        boolean isUseOneTapLoginApi = paramLogin.isUseOneTapLoginApi();
        boolean isUseThirdLoginApi = paramLogin.isUseThirdLoginApi();
        // 添加平台前缀
        paramLogin.checkSetPlatformPrefix(AppTypeUtils.checkGetPlatformPrefix());
        ResponseObject responseObject;
        if (isUseOneTapLoginApi) {
            responseObject = PwNativeApi.nOneTapLogin(paramLogin);
        } else if (isUseThirdLoginApi) {
            responseObject = PwNativeApi.nThirdLogin(paramLogin);
        } else {
            responseObject = PwNativeApi.nAccountLoginV2(paramLogin);
        }
        Logger.info(TAG + " [accountOperate]accountLoginApi - isUseOneTapLoginApi: " + isUseOneTapLoginApi
                + " isUseThirdLoginApi: " + isUseThirdLoginApi
                + " response: " + responseObject);

        // 失败时（除 102/104/103 错误外）ping 服务器，记录网络状况
        if (isNeedPing) {
            // Failures with errors 102, 103 or 104 are not pinged. Any other failure, or a null
            // response, pings the init server IP, and the result is only logged.
            boolean isError = (responseObject == null)
                    || (!responseObject.isSuc()
                    && responseObject.getError() != 102L
                    && responseObject.getError() != 104L
                    && responseObject.getError() != 103L);
            if (isError) {
                Logger.info(TAG + " [accountOperate]accountLoginApi - ping result: "
                        + PwSdk.PwModuleSystem.ping(AppClient.getInstance().getInitSdkServerIp(), 3, false));
            }
        }

        return responseObject;
    }

    int generateNativeLang(Context context) {
        return XmSysDataDef.getLanguageCode(BizLanguage.getFormattedLanguage(context));
    }

    /**
     * Keeps mParamLogin, so getAccount for a non-third-party login still returns the last account
     * after logout.
     */
    public void logout() {
        mLoginState = 0;
        mLoginResp = new PwAccountLoginResp();// clear data
    }

    /* =============================================================================================
     * log
     * ============================================================================================= */
    @Override
    public String toString() {
        return "[accountOperate]"
                + "AccountClient{, mLoginSuccess=" + mLoginState + "'\n"
                + ", mParamLogin='" + mParamLogin + "'\n"
                + ", accountLoginResp='" + mLoginResp + '}';
    }

}
