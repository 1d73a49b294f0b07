/*
 * Holds the process-wide state of the SDK: the init parameters, the server address chosen at init,
 * a numeric SDK state and the account, device and server-config helpers. Server choice runs
 * through toPingWithConfServerIp. It asks getSdkServerIp for a candidate address, pings it, and
 * moves on to the next source when the ping fails; the caller then passes the winning info to
 * toInitSdkWithSyncState, which sets the state to 1. reConnectMgrServer starts a timer loop only
 * while the state is 1 and login is ok. timerConnectMgrServer retries connectMgr until it succeeds
 * or those conditions drop, and cancelConnectMgr stops the loop and clears its flags.
 */
package com.pw.sdk.android.init;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.schedulers.Schedulers;

import android.text.TextUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.biz.BizIpUtil;
import com.pw.sdk.android.cb.ICallbackP2;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.core.model.account.PwAccountLoginResp;
import com.pw.sdk.core.model.account.PwAccountType;
import com.pw.sdk.core.model.server.PwProductListInfo;
import com.pw.sdk.core.model.server.PwSdkUseServerIpInfo;
import com.pw.sdk.core.model.server.PwWebEventInfo;
import com.pw.sdk.core.param.sys.ParamInit;
import com.pw.sdk.core.param.sys.ParamLogin;

import net.IpUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import logging.Logger;

/**
 * 系统所有外部对象的持有者中心<br/>
 * 		1. 持有外部对象<br/>
 * 		2. 如果涉及构造密集型对象，还需要作实例化管理<br/>
 */
public class AppClient {

    static final String TAG = "AppClient";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before the
     * constructor has finished.
     */
    static volatile AppClient instance;

    /**
     * Replaced by a clone in initSdkParam; its region code is overwritten again by
     * toInitSdkWithSyncState after a successful network init.
     */
    private ParamInit mParamInit = new ParamInit();
    /**
     * 1 means network init succeeded (see isSdkStateOk); initSdkParam resets it to 0 and
     * updateSdkState sets it. Any value other than 1 makes the reconnect loop cancel itself.
     */
    private int currSdkState = 0;

    // 始化SDK时使用的ServerIp信息
    PwSdkUseServerIpInfo sdkUseServerIpInfo = new PwSdkUseServerIpInfo();

    /*** 重连连接中心服务次数 */
    private int connectMgrCount;
    /**
     * Pending delayed connect task; it is disposed before each new one is stored, so this field
     * tracks at most one scheduled attempt.
     */
    Disposable mConnectMgrDisposable;

    /**
     * Cache of resolved addresses keyed by server code. A failed resolution stores an empty
     * string, which the next cache lookup treats as a miss, so resolution is simply tried again.
     */
    private final ConcurrentHashMap<String, String> serverCodeInet4IpMap =
            new ConcurrentHashMap<String, String>();
    /**
     * Stays 0 until parseConf3NetCommuNetType copies the helper's computed value in.
     */
    private int m3NetCommuNetType = 0;

    // 设备是否正在连接连接中心服务中
    private volatile boolean mIsConnectingMgrFlag = false;
    // 是否已经构造完成
    private volatile boolean mIsConstructComplete = false;

    /**
     * Owns the loaded server-code, server-IP, net-type, product and web-event config that most
     * getters here read from.
     */
    private final AppServerHelper mAppServerHelper = new AppServerHelper();
    private final AccountClient mAccountClient = AccountClient.getInstance();
    private final DeviceClient mDeviceClient = new DeviceClient();

    /**
     * Sets the flag that reConnectMgrServer checks before it will schedule any connect attempt.
     */
    private AppClient() {
        mIsConstructComplete = true;
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls cheap, and the second
     * check inside the lock stops two threads from each creating an instance.
     */
    public static AppClient getInstance() {
        if (instance == null) {
            synchronized (AppClient.class) {
                if (instance == null) {
                    instance = new AppClient();
                }
            }
        }
        return instance;
    }

    /**
     * 取消连接中心服务
     * @param reason  取消原因，仅用于日志
     */
    public void cancelConnectMgr(String reason) {
        Logger.info(TAG + " cancelConnectMgr - tag: " + reason);
        // Clearing the flag lets the next reConnectMgrServer call start a fresh loop; the counter
        // reset and the disposal stop any attempt that is still pending.
        mIsConnectingMgrFlag = false;
        connectMgrCount = 0;
        disposeConnectMgrServer();
    }

    public void checkUpdateLoadConfAsyncAfterLogin() {
        Logger.info(TAG + " [accountOperate]checkUpdateLoadConfAsyncAfterLogin - call, currSdkState: " + currSdkState);
        // Runs on the shared executor so the caller is not blocked while the config is reloaded.
        ThreadExeUtil.execGlobal("checkUpdateLoadConfAsyncAfterLogin", new Runnable() {
            @Override
            public void run() {
                // 重新加载配置
                getAppServerHelper().implCheckLoadConfRegionServerCode(true);
                // The true argument is passed to every reload here, while initSdkParam passes
                // false for the same calls.
                getAppServerHelper().implCheckLoadConfRegionServerIp(true);
                getAppServerHelper().implCheckLoadConfNetTypeIp(true);
                // Called after the net-type config reload so the cached value reflects the newly
                // loaded data.
                parseConf3NetCommuNetType();

                // 加载支付相关配置
                getAppServerHelper().implCheckLoadConfProductListInfo();
            }
        });
    }

    void disposeConnectMgrServer() {
        // Skips an already disposed handle, so calling this repeatedly or before any timer exists
        // does nothing.
        if (mConnectMgrDisposable != null && !mConnectMgrDisposable.isDisposed()) {
            mConnectMgrDisposable.dispose();
        }
    }

    public int get3NetCommuType() {
        return m3NetCommuNetType;
    }

    public AccountClient getAccountClient() {
        return mAccountClient;
    }

    public ParamLogin getAccountParamLogin() {
        return getAccountClient().getParamLogin();
    }

    /**
     * Stored by setAccountPswMd5AuthCode; the getter ignores it in local mode and returns the
     * local user's code instead.
     */
    String accountPswMd5AuthCode;
    public String getAccountPswMd5AuthCode() {
        if (PwSdk.PwModuleSystem.isLocalMode()) {
            return AccountClient.getLocalUserAuthCode();
        }
        return this.accountPswMd5AuthCode;
    }

    public AppServerHelper getAppServerHelper() {
        return mAppServerHelper;
    }

    public String getConfPartnerKey() {
        return "";
    }

    public String getConfServerCode(String regionCode) {
        return mAppServerHelper.confServerCodeInfo.getServerCode(regionCode);
    }

    public String getConfServerIp(String serverCode) {
        return mAppServerHelper.confServerIpInfo.getServerIp(serverCode);
    }

    public DeviceClient getDeviceClient() {
        return mDeviceClient;
    }

    public String getGooglePayProductList() {
        PwProductListInfo productListInfo = mAppServerHelper.implCheckLoadConfProductListInfo();
        Logger.info(TAG + " [accountOperate]getGooglePayProductList - productListInfo: " + productListInfo);
        // Both null and empty JSON collapse to an empty string, so callers never receive null from
        // here.
        if (TextUtils.isEmpty(productListInfo.dataJsonStr)) {
            return "";
        }
        return productListInfo.dataJsonStr;
    }

    // 初始化sdk时，所设置的服务器区域
    public String getInitSdkRegionCode() {
        // sdkUseServerIpInfo changes only when toInitSdkWithSyncState succeeds, so these three
        // getters report the last successful init, or the object's defaults before that.
        return sdkUseServerIpInfo.regionCode;
    }

    // 初始化sdk时，所设置的serverCode
    public String getInitSdkServerCode() {
        return sdkUseServerIpInfo.serverCode;
    }

    // 初始化sdk时，所设置的server地址
    public String getInitSdkServerIp() {
        return sdkUseServerIpInfo.serverIp;
    }

    public int getLatestLoginUserId() {
        int userId;
        // Uses the live session only when it is ok and has a positive id. Otherwise it falls back
        // to the last stored login response for this app code, and to 0 when none is stored.
        if (getAccountClient().isLoginStateOk() && getUserId() > 0) {
            userId = getUserId();
        } else {
            PwAccountLoginResp accountLoginResp =
                    PwMkvSdkHelper.getLatestAccountLoginResp(GlobalBuildConfig.SDK_APP_CODE);
            Logger.info(TAG + " getLatestLoginUserId - accountLoginResp: " + accountLoginResp);
            if (accountLoginResp != null) {
                userId = accountLoginResp.getUserId();
            } else {
                userId = 0;
            }
        }
        Logger.info(TAG + " getLatestLoginUserId - userId: " + userId);
        return userId;
    }

    public String getLatestLoginUserName() {
        String userName;
        if (getAccountClient().isLoginStateOk() && getUserId() > 0) {
            userName = getUserName();
        } else {
            // Same fallback as getLatestLoginUserId, but it reads the user name without its
            // prefix.
            PwAccountLoginResp accountLoginResp =
                    PwMkvSdkHelper.getLatestAccountLoginResp(GlobalBuildConfig.SDK_APP_CODE);
            if (accountLoginResp != null) {
                userName = accountLoginResp.getUserNameNoPrefix();
            } else {
                userName = null;
            }
        }
        // Normalizes a missing name, from either branch, to an empty string.
        if (userName == null) {
            userName = "";
        }
        Logger.info(TAG + "getLatestLoginUserName - userName: " + userName);
        return userName;
    }

    // 获取登录使用的regionCode
    public String getLoginRegionCode() {
        // The login-side getters delegate to the values recorded at init, so they change together
        // when a new init succeeds.
        return getInitSdkRegionCode();
    }

    // 获取登录所使用的用户信息获取服务器
    public String getLoginRegionWebServerIp() {
        return mAppServerHelper.confServerIpInfo.getWebServerIp(getLoginRegionCode());
    }

    // 获取登录所使用的中心信息
    public int getLoginRespMgrIp() {
        return mAccountClient.getAccountLoginResp().getMgrIp();
    }

    // 获取登录返回的用户名称
    public String getLoginRespUserName() {
        return mAccountClient.getAccountLoginResp().getUserName();
    }

    // 获取登录使用的serverCode
    public String getLoginServerCode() {
        return getInitSdkServerCode();
    }

    // 获取登录所使用的sdk网络库连接的服务器
    public String getLoginServerIp() {
        return getInitSdkServerIp();
    }

    public ParamInit getParamInitInfo() {
        return mParamInit;
    }

    // 获取真正连接成功的server
    public String getSdkConnectedServerCode() {
        // Returns the same init-time server code as getInitSdkServerCode.
        return getInitSdkServerCode();
    }

    /**
     * Walks a fixed order of address sources, starting from startServerIpType: 0 or 1 reads the
     * cache, 2 resolves through BizIpUtil, and 3 reads the config. Each later source is tried only
     * after the earlier one gives nothing. The first argument to update records which source won.
     * For example, start 0 with no cache entry and a failed resolution: the cache stores an empty
     * string, the config IP is returned with type 3, and if that is empty too, an info with an
     * empty serverIp comes back.
     */
    public PwSdkUseServerIpInfo getSdkServerIp(String severCode, int startServerIpType) {
        Logger.info(TAG + " [accountOperate]initSdkParam - severCode: "
                + severCode + ", startServerIpType: " + startServerIpType);

        PwSdkUseServerIpInfo serverIpInfo = new PwSdkUseServerIpInfo();
        if (startServerIpType == 0
                || startServerIpType == 1) {
            String cacheInet4Ip = serverCodeInet4IpMap.get(severCode);
            if (!TextUtils.isEmpty(cacheInet4Ip)) {
                serverIpInfo.update(1,
                        severCode, cacheInet4Ip);
                Logger.info(TAG + " [accountOperate]initSdkParam - use CacheInet4Ip: " + cacheInet4Ip);
                return serverIpInfo;
            }
            // A cache miss falls through to live resolution in the same call.
            startServerIpType = 2;
        }

        if (startServerIpType == 2) {
            String parseInet4Ip = BizIpUtil.getIntelAddressServerIpSync(severCode);
            Logger.info(TAG + " [accountOperate]initSdkParam - parseInet4Ip: " + parseInet4Ip);
            if (!TextUtils.isEmpty(parseInet4Ip)) {
                // A resolved address is cached so that later calls starting at type 0 or 1 can
                // skip resolution.
                serverCodeInet4IpMap.put(severCode, parseInet4Ip);
                serverIpInfo.update(2,
                        severCode, parseInet4Ip);
                Logger.info(TAG + " [accountOperate]initSdkParam - use ParseInet4Ip: " + parseInet4Ip);
                return serverIpInfo;
            }
            // Records the failure and falls through to the configured address.
            serverCodeInet4IpMap.put(severCode, "");
            startServerIpType = 3;
        }

        if (startServerIpType == 3) {
            String confServerIp = mAppServerHelper.confServerIpInfo.getServerIp(severCode);
            Logger.info(TAG + " [accountOperate]initSdkParam - get confServerIp: " + confServerIp);
            if (!TextUtils.isEmpty(confServerIp)) {
                serverIpInfo.update(3,
                        severCode, confServerIp);
                Logger.info(TAG + " [accountOperate]initSdkParam - use ConfIp: " + confServerIp);
                return serverIpInfo;
            }
        }

        // Reached when every source tried is empty; callers detect this by the empty serverIp.
        Logger.d(TAG + " [accountOperate]initSdkParam - serverIp is empty, LOGIC ERROR");
        return serverIpInfo;
    }

    public int getSdkState() {
        return currSdkState;
    }

    public String getTriggerWebEventsConfig() {
        PwWebEventInfo webEventInfo = mAppServerHelper.implCheckLoadConfWebEventInfo();
        Logger.info(TAG + " [accountOperate]getTriggerWebEventsConfig - webEventInfo: " + webEventInfo);
        if (TextUtils.isEmpty(webEventInfo.dataJsonStr)) {
            return "";
        }
        return webEventInfo.dataJsonStr;
    }

    public int getUserId() {
        if (PwSdk.PwModuleSystem.isLocalMode()) {
            return AccountClient.getLocalUserId();
        }
        return mAccountClient.getUserId();
    }

    public String getUserName() {
        if (PwSdk.PwModuleSystem.isLocalMode()) {
            return AccountClient.getLocalUserName();
        }
        return mAccountClient.getAccountLoginResp().getUserNameNoPrefix();
    }

    @PwAccountType
    public int getUserNameType() {
        return mAccountClient.getAccountLoginResp().getUserNameType();
    }

    public String getUserServerName() {
        return AppTypeUtils.toPlatformUsername(getUserName());
    }

    /**
     * SDK初始化时调用, 用于设置设置初始化系统参数
     * @param partnerNameCode   配置文件的名称编码
     * @param appId             app的应用id
     * @param regionCode        应用配置的区域标识
     * @param customLoginServerIp   自定义登录中心ip
     * @param rootPath          app文件根目录路径
     * @param cachePath         app缓存目录路径
     * @param languageType      app对应的系统语言编码
     * @param destIsCloud       是否云模式
     */
    public void initSdkParam(String partnerNameCode, int appId, String regionCode,
                             String customLoginServerIp, String rootPath, String cachePath,
                             int languageType, int destIsCloud) {

        ParamInit paramInit = new ParamInit(partnerNameCode, appId, rootPath, cachePath,
                languageType, null, destIsCloud, regionCode);
        // 设置各数据成员
        currSdkState = 0;
        // The state reset just before this means a running reconnect loop cancels itself at its
        // next tick.
        mParamInit = paramInit.clone();
        // The app id and custom login IP are set before the two config loads below run.
        mAppServerHelper.setAppId(appId);
        mAppServerHelper.setCustomLoginServerIp(customLoginServerIp);

        // 解析服务编号
        mAppServerHelper.implCheckLoadConfRegionServerCode(false);
        // 解析服务地址
        mAppServerHelper.implCheckLoadConfRegionServerIp(false);

        Logger.info(TAG + " [accountOperate]initSdkParam - regionCode: " + regionCode + ", mParamInit: " + mParamInit);
    }

    public boolean isSdkConnectToCn() {
        // True only when the server code chosen at init equals this fixed code.
        return "sh".equals(getInitSdkServerCode());
    }

    public boolean isSdkStateOk() {
        return currSdkState == 1;
    }

    public int matchConfNetType(int intelIp) {
        // The config matcher works on the string form of the address, so the integer form is
        // converted first.
        String intelIpStr = IpUtils.ipToString(intelIp);
        return mAppServerHelper.confNetTypeIpInfo.matchNetType(intelIpStr);
    }

    public void parseConf3NetCommuNetType() {
        m3NetCommuNetType = mAppServerHelper.getMatch3NetCommuNetType();
        Logger.info(TAG + " [accountOperate]parseConf3NetCommuNetType - m3NetCommuNetType: " + m3NetCommuNetType);
    }

    /**
     * 进行和mgr的二次连接操作
     */
    public void reConnectMgrServer() {
        Logger.info(TAG + " reConnectMgrServer - currSdkState: " + currSdkState
                + ", isDevConnectingMgrFlag: " + mIsConnectingMgrFlag
                + ", isConstructComplete: " + mIsConstructComplete
                + ", isLoginStateOk: " + mAccountClient.isLoginStateOk()
        );
        // The guards run in order: construction, SDK state, login, then an already running loop.
        // Every guard except the last also cancels any pending attempt.
        if (!mIsConstructComplete) {
            cancelConnectMgr("reConnectMgrServer - isConstructComplete is false");
            return;
        }
        if (currSdkState != 1) {
            Logger.info(TAG + " reConnectMgrServer - netSdkState is not Ok.");
            cancelConnectMgr("reConnectMgrServer - netSdkState is not Ok");
            return;
        }
        if (!mAccountClient.isLoginStateOk()) {
            Logger.info(TAG + " reConnectMgrServer - cur not connectMgr state.");
            cancelConnectMgr("reConnectMgrServer - cur not connectMgr state");
            return;
        }
        // Prevents a second timer loop while one is still pending or retrying.
        if (mIsConnectingMgrFlag) {
            Logger.info(TAG + " reConnectMgrServer - isDevConnectingMgrFlag is true.");
            return;
        }
        // The counter is only logged; it does not limit the number of retries.
        connectMgrCount = 1;
        long startRunSeconds = 1;   // 延时1s启动
        timerConnectMgrServer(startRunSeconds);
    }

    public void setAccountPswMd5AuthCode(String accountPswMd5AuthCode) {
        this.accountPswMd5AuthCode = accountPswMd5AuthCode;
    }

    @Deprecated
    public void setUserId(int userId) {
        mAccountClient.setUserId(userId);
    }

    /**
     * 定时连接连接中心服务
     * @param intervalSeconds 延迟的时间（s）
     */
    void timerConnectMgrServer(final long intervalSeconds) {
        // The flag is raised before scheduling so overlapping reConnectMgrServer calls return
        // early instead of starting a second loop.
        mIsConnectingMgrFlag = true;
        disposeConnectMgrServer();
        // Emits once after the delay on the io scheduler. The callback then ends in one of three
        // ways: it succeeds and cancels, it fails and schedules a new timer with the same delay,
        // or it cancels because the state or login dropped. Example: attempts fail at about 1s and
        // 2s and succeed at 3s; the counter is logged as 1 and then 2, and is reset to 0 on
        // success.
        mConnectMgrDisposable =
                Observable.timer(intervalSeconds, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Throwable {
                                // The conditions are checked again at fire time because the state
                                // or login may have changed during the delay.
                                if (currSdkState == 1
                                    && mAccountClient.isLoginStateOk()) {
                                    boolean result = mDeviceClient.connectMgr();
                                    if (result) {
                                        // 连接connectMgr SUCCESS, 连接成功于mgr
                                        cancelConnectMgr("timerConnectMgrServer - connectMgr SUCCESS");
                                        // The event is sent after cancelConnectMgr, so the flag is
                                        // already cleared when listeners react.
                                        PwSdk.getCbNative().onEvent(13);
                                    } else {
                                        Logger.info(TAG + " timerConnectMgrServer - connectMgr FAIL to retry, connectMgrCount: " + connectMgrCount);
                                        connectMgrCount++;
                                        // Retries by calling itself. This disposes the timer that
                                        // has just fired and stores the new one, so only one
                                        // attempt is ever pending.
                                        timerConnectMgrServer(intervalSeconds);
                                    }
                                } else {
                                    Logger.info(TAG + " timerConnectMgrServer - netSdkState is not Ok or account is not connectMgr.");
                                    cancelConnectMgr("timerConnectMgrServer - cancel, currSdkState="
                                            + currSdkState + ", isLoginStateOk=" + mAccountClient.isLoginStateOk());
                                }
                            }
                        });
    }

    public boolean toInitSdkWithSyncState(PwSdkUseServerIpInfo useServerIpInfo) {
        // Blocks on network init against the chosen address with a fixed number as the second
        // argument; the outcome alone decides the new SDK state.
        boolean result = PwSdk.PwModuleSystem.netInit(
                useServerIpInfo.serverIp,
                3999);
        Logger.info(TAG + " [accountOperate]toInitSdkWithSyncState - result: "
                + result + ", useServerIpInfo: " + useServerIpInfo);
        if (result) {
            // On success the chosen source, region, server code and address are copied into the
            // init-time record and the region is copied into mParamInit. On failure only the state
            // changes and the previous record is kept.
            updateSdkState(1);
            sdkUseServerIpInfo.update(useServerIpInfo.useServerIpType,
                    useServerIpInfo.regionCode, useServerIpInfo.serverCode, useServerIpInfo.serverIp);
            mParamInit.setRegionCode(useServerIpInfo.regionCode);
        } else {
            updateSdkState(0);
        }
        return result;
    }

    public void toPingWithConfServerIp(String regionCode,
                                       int startServerIpType,
                                       ICallbackP2<Boolean, PwSdkUseServerIpInfo> callback) {
        // Maps the region to its server code and reads the custom login IP from config before
        // delegating to the overload below.
        String serverCode = mAppServerHelper.confServerCodeInfo.getServerCode(regionCode);
        String customIp = mAppServerHelper.confServerIpInfo.getCustomLoginServerIp();
        Logger.info(TAG + " [accountOperate]toPingWithConfServerIp 2 - regionCode: " + regionCode
                + ", startServerIpType: " + startServerIpType
                + ", serverCode: " + serverCode
                + ", customIp: " + customIp
        );

        toPingWithConfServerIp(serverCode, customIp, startServerIpType, callback);
    }

    // 更新SDK状态
    public void updateSdkState(int sdkState) {
        Logger.info(TAG + " [accountOperate]updateSdkState - state: " + sdkState);
        currSdkState = sdkState;
    }

    public void toPingWithConfServerIp(String serverCode, String customIp,
                                       int startServerIpType,
                                       ICallbackP2<Boolean, PwSdkUseServerIpInfo> callback) {
        Logger.info(TAG + " [accountOperate]toPingWithConfServerIp 0 - serverCode: " + serverCode
                + ", startServerIpType: " + startServerIpType
                + ", customIp: " + customIp);

        // A non-empty custom IP bypasses the source cascade. It is pinged once and reported with
        // source type 3, whether the ping succeeds or fails.
        if (!TextUtils.isEmpty(customIp)) {
            boolean pingResult = PwSdk.PwModuleSystem.ping(customIp, 3, false);
            PwSdkUseServerIpInfo sdkUseServerIpInfo = new PwSdkUseServerIpInfo();
            sdkUseServerIpInfo.update(3, serverCode, customIp);
            Logger.info(TAG + " [accountOperate]toPingWithConfServerIp 0 - customIp pingResult: " + pingResult + ", useServerIpInfo: " + sdkUseServerIpInfo);
            callback.onCallback(pingResult, sdkUseServerIpInfo);
        } else {
            // Stops the recursion once the source type reaches the maximum the info class allows.
            if (PwSdkUseServerIpInfo.isTryUseServerIpTypeMax(startServerIpType)) {
                Logger.info(TAG + " [accountOperate]toPingWithConfServerIp 0 - startServerIpType is Max");
                callback.onCallback(false, null);
            } else {
                PwSdkUseServerIpInfo sdkUseServerIpInfo = getSdkServerIp(serverCode, startServerIpType);
                // An empty address means no source produced one, so failure is reported without
                // pinging.
                if (TextUtils.isEmpty(sdkUseServerIpInfo.serverIp)) {
                    Logger.info(TAG + " [accountOperate]toPingWithConfServerIp 0 - no serverIp left to try");
                    callback.onCallback(false, null);
                    return;
                }
                boolean pingResult = PwSdk.PwModuleSystem.ping(sdkUseServerIpInfo.serverIp, 3, false);
                Logger.info(TAG + " [accountOperate]toPingWithConfServerIp 0 - pingResult: " + pingResult + ", useServerIpInfo: " + sdkUseServerIpInfo);
                if (!pingResult) {
                    // Advances the source type stored in the info and recurses with no custom IP,
                    // so the next round starts from the following source. Each branch either
                    // invokes the callback exactly once or recurses, so one top-level call yields
                    // one callback.
                    sdkUseServerIpInfo.selfIncreaseUseServerType();
                    toPingWithConfServerIp(serverCode, "", sdkUseServerIpInfo.useServerIpType, callback);
                } else {
                    Logger.info(TAG + " [accountOperate]toPingWithConfServerIp 0 - SUCCESS");
                    callback.onCallback(true, sdkUseServerIpInfo);
                }
            }
        }
    }
}
